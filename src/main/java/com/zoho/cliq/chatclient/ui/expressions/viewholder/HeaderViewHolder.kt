/*
 * Shows a section header's text. The text size and color are fixed once at construction, and
 * padding and text are set again on every bind.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.ItemExpressionsHeaderBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor

internal class HeaderViewHolder(
    private val binding: ItemExpressionsHeaderBinding,
    private val forceDarkTheme: Boolean
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // TextView.setTextSize(float) treats the value as sp, so the header scales with the user's
        // font setting.
        binding.expressionsHeaderItemText.textSize = 15f
        // The color is chosen once, because forceDarkTheme cannot change for the holder's
        // lifetime. The dark case uses a fixed color, and otherwise the current theme's attribute
        // is resolved.
        if (forceDarkTheme) {
            binding.expressionsHeaderItemText.setTextColor(
                itemView.context.getColor(
                    R.color.cliq_text_Secondary_Dark
                )
            )
        } else {
            binding.expressionsHeaderItemText.setTextColor(
                itemView.context.attributeColor(
                    R.attr.cliq_text_Secondary
                )
            )
        }
    }

    /**
     * Padding is applied on every bind, so a recycled header that was given custom padding goes
     * back to 9dp on all sides when the caller passes none.
     */
    fun bind(
        text: CharSequence,
        padding: Padding = Padding(
            left = 9.dp.intPx,
            top = 9.dp.intPx,
            right = 9.dp.intPx,
            bottom = 9.dp.intPx
        )
    ) {
        binding.root.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        binding.expressionsHeaderItemText.text = text
    }
}
