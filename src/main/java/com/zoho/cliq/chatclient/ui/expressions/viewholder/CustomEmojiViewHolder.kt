/*
 * Shows one custom emoji in a grid cell. The constructor sizes and pads the cell and sets a click
 * listener that passes the holder's current adapter position to the callback from the latest bind.
 * bind swaps in that callback and has loadEmoji draw the emoji for the given user into the view.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.loadEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.applyPadding
import com.zoho.cliq.chatclient.ui.databinding.ItemCustomEmojiBinding

internal class CustomEmojiViewHolder(
    private val binding: ItemCustomEmojiBinding,
    cellMeasurement: CellMeasurement
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Starts as a no-op, so a click before the first bind does nothing.
     */
    private var onSelected: (Int) -> Unit = {}

    init {
        binding.root.layoutParams =
            RecyclerView.LayoutParams(cellMeasurement.width, cellMeasurement.height)
        cellMeasurement.applyPadding(binding.root)
        // The listener reads the field on each click, so a recycled holder reports to its newest
        // callback.
        binding.root.setOnClickListener { onSelected(bindingAdapterPosition) }
    }

    fun bind(cliqUser: CliqUser, customEmoji: CustomEmoji, onSelected: (Int) -> Unit) {
        this.onSelected = onSelected
        // The emoji is looked up by its key for the given user, as one of the user's own org.
        binding.customEmojiView.loadEmoji(cliqUser, customEmoji.key, true)
    }
}
