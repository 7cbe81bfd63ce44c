/*
 * Shows one zomoji cell in a RecyclerView: its size, padding and click listener are set once at
 * creation. bind only swaps the selection callback and the image, so recycled holders keep that
 * setup.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.getSkinToneAppliedResourceId
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.applyPadding
import com.zoho.cliq.chatclient.ui.databinding.ItemZomojiBinding

internal class ZomojiViewHolder(
    private val binding: ItemZomojiBinding,
    private val cellMeasurement: CellMeasurement,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The constructor's listener reads this field at click time, so each click goes to the
     * callback from the most recent bind. A click before any bind does nothing.
     */
    private var onSelected: (position: Int) -> Unit = {}

    init {
        binding.root.layoutParams =
            RecyclerView.LayoutParams(cellMeasurement.width, cellMeasurement.height)
        cellMeasurement.applyPadding(binding.root)
        binding.root.setOnClickListener {
            // The position is read when the click happens, so a recycled holder reports its
            // current position. It can be RecyclerView.NO_POSITION while the adapter is updating.
            onSelected(bindingAdapterPosition)
        }
    }

    fun bind(zomoji: Zomoji, skinToneColor: Int, onSelected: (position: Int) -> Unit) {
        this.onSelected = onSelected
        val context = itemView.context
        val zomojiRes = zomoji.getSkinToneAppliedResourceId(context, skinToneColor)
        binding.zomojiView.setImageResource(zomojiRes)
    }
}
