/*
 * Lists pin categories in a bottom sheet, with a header view at position 1 and option rows
 * everywhere else. With no categories it shows just two option rows. Binding goes to
 * PinBottomSheetViewHolder, which gets the whole category list, the position, the listener and the
 * isPin flag, and header rows are never bound. The companion also turns '#'-separated hex emoji
 * codes into strings.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.PinBottomSheetListener

class PinBottomSheetAdapter(
    private val pinCategoryList: MutableList<PinCategory>,
    private val pinBottomSheetListener: PinBottomSheetListener,
    private val isPin: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * ITEM_PIN_TITLE and ITEM_HEADER are view types, while ITEM_SHEET_OPTIONS and ITEM_OFFSET
         * are row counts.
         */
        private const val ITEM_PIN_TITLE = 100
        private const val ITEM_SHEET_OPTIONS = 2
        private const val ITEM_HEADER = 200

        /**
         * Rows added beyond the categories when the list is non-empty, so 4 categories give 7
         * rows.
         */
        const val ITEM_OFFSET = 3

        fun isMultiPartEmoji(code: String) = code.contains('#')

        /**
         * Each part loses a leading x, is read as hex and becomes one code point, with surrogate
         * pairs above U+FFFF. For example, "x41#x42" gives "AB". A non-hex part throws
         * NumberFormatException, and an out-of-range code point throws IllegalArgumentException.
         */
        fun parseEmojiCode(input: String): String {
            val parts = input.split('#')
                .map { it.removePrefix("x").toInt(16) }
                .map { cp -> Character.toChars(cp).concatToString() }
            return parts.joinToString("")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than ITEM_PIN_TITLE gets the header layout.
        return when (viewType) {
            ITEM_PIN_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.bottomsheetitem, parent, false)
                PinBottomSheetViewHolder(view, pinBottomSheetListener, isPin)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pin_bottom_sheet_header, parent, false)
                PinBottomSheetHeaderViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no categories every row is ITEM_PIN_TITLE, so the holder is cast without a check.
        // Otherwise the header row at position 1 is skipped.
        if (pinCategoryList.isEmpty()) {
            (holder as PinBottomSheetViewHolder).bindData(pinCategoryList, position)
        } else {
            if (holder is PinBottomSheetViewHolder)
                holder.bindData(pinCategoryList, position)
        }
    }

    override fun getItemCount(): Int {
        return if (pinCategoryList.isEmpty()) {
            ITEM_SHEET_OPTIONS
        } else {
            pinCategoryList.size + ITEM_OFFSET
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (pinCategoryList.isEmpty()) {
            return ITEM_PIN_TITLE
        }

        // Position 1 is the header only when categories exist. Positions 0, 2, 3 and onward are
        // option rows.
        return if (position == 1) {
            ITEM_HEADER
        } else {
            ITEM_PIN_TITLE
        }
    }
}
