/*
 * Shows a standard emoji as plain text in a sized, padded cell. The padding is set directly with
 * setPadding instead of applyPadding.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.ui.databinding.ItemEmojiBinding

internal class EmojiViewHolder(
    private val binding: ItemEmojiBinding,
    cellMeasurement: CellMeasurement
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The callback takes no position, so the adapter's lambda must capture which emoji it belongs
     * to.
     */
    private var onSelected: () -> Unit = {}

    init {
        binding.root.layoutParams =
            RecyclerView.LayoutParams(cellMeasurement.width, cellMeasurement.height)
        binding.root.setPadding(
            cellMeasurement.padding.left, cellMeasurement.padding.top,
            cellMeasurement.padding.right, cellMeasurement.padding.bottom
        )
        binding.root.setOnClickListener { onSelected() }
    }

    fun bind(code: String, onSelected: () -> Unit) {
        this.onSelected = onSelected
        // The code string is set as text, so the text view's font draws the glyph.
        binding.emojiCell.text = code
    }
}
