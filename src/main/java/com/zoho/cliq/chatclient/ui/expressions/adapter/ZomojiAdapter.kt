/*
 * Shows a list of zomojis and category headers, with an optional blank item at the end that pads
 * the bottom. Callers fill the list through changeList. getItemViewType picks a view type for each
 * position, and onCreateViewHolder turns that type into a zomoji, header or empty holder. When a
 * zomoji is tapped, its holder reports a position, which is looked up again and passed to
 * selection with the skin-toned code.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Color
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.expressions.viewholder.EmptyViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.ZomojiViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createHeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createZomojiViewHolder

class ZomojiAdapter(private val forceDarkTheme: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val zomojisList = mutableListOf<BaseExpression>()

    var emojiSkinToneColor = Color.TRANSPARENT

    /**
     * Toggling adds or removes the extra trailing item, so the whole list is refreshed.
     */
    var includePaddingBottom = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selection: (ExpressionSelection.Zomoji) -> Unit = {
    // Empty implementation to have a default value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            INDIVIDUAL_ZOMOJI -> {
                return parent.createZomojiViewHolder()
            }
            EMPTY_LAYOUT -> {
                EmptyViewHolder(ConstraintLayout(parent.context))
            }
            else -> {
                parent.createHeaderViewHolder(forceDarkTheme)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            // The blank item is three quarters of the device height in portrait and half of it
            // otherwise; a height of 1600 gives 1200 or 800.
            holder.bind(when (holder.itemView.context.resources.configuration.orientation){
                ORIENTATION_PORTRAIT ->(DeviceConfig.deviceHeight *3/4)
                else -> (DeviceConfig.deviceHeight /2)
            })
            // Returning early matters: the blank item's position equals the list size, so indexing
            // zomojisList there would fail.
            return
        }

        val zomoji = zomojisList[position]
        if (holder is ZomojiViewHolder && zomoji is Zomoji) {
            holder.bind(zomoji, emojiSkinToneColor) {
                // The holder reports a position; an item there that is not a Zomoji is ignored.
                val zmj = zomojisList[it]
                if (zmj is Zomoji)
                    selection(zmj.run { ExpressionSelection.Zomoji(zomojiCode, getSkinToneAppliedZomojiCode(emojiSkinToneColor)) })
            }
        } else if (holder is HeaderViewHolder && zomoji is CategoriesHeader) {
            // Top padding is 13dp for a header at position 0 and 11dp elsewhere.
            holder.bind(zomoji.title, Padding(9.dp.intPx, 9.dp.intPx + (if (position == 0) 4.dp else 2.dp).intPx, 9.dp.intPx, 8.dp.intPx))
        }
    }

    override fun getItemCount() = (if (includePaddingBottom) 1 else 0) + zomojisList.size

    fun changeList(zomojisList: List<BaseExpression>) {
        this.zomojisList.clear()
        this.zomojisList.addAll(zomojisList)
    }

    override fun getItemViewType(position: Int): Int {
        // This is checked before indexing, since the last position lies past the list end when
        // padding is on; with 10 items and padding, position 10 is EMPTY_LAYOUT.
        if (itemCount - 1 == position && includePaddingBottom)
            return EMPTY_LAYOUT
        if (zomojisList[position] is Zomoji)
            return INDIVIDUAL_ZOMOJI
        if (zomojisList[position] is CategoriesHeader)
            return HEADER
        // Any other item returns 0, which onCreateViewHolder builds as a header.
        return 0
    }

    companion object {
        const val INDIVIDUAL_ZOMOJI = 1
        const val HEADER = 2
        const val EMPTY_LAYOUT = 3
    }

}
