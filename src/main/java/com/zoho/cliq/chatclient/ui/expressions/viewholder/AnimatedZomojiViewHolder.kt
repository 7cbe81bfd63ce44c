/*
 * Shows one animated zomoji in a grid cell. The constructor sizes and pads the cell once and sets
 * a click listener that reports the holder's adapter position. bind stores the callback and loads
 * the animation on an IO coroutine in the caller's scope. cancelLoad stops that job and clears
 * Glide's request on the view, and it is the only place a previous load is stopped.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.applyPadding
import com.zoho.cliq.chatclient.ui.databinding.ItemAnimatedZomojiBinding
import com.zoho.cliq.chatclient.ui.ktx.setSelectableBackground
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AnimatedZomojiViewHolder(
    private val binding: ItemAnimatedZomojiBinding,
    private val scope: CoroutineScope,
    cellMeasurement: CellMeasurement,
    isReactions: Boolean
) :
    RecyclerView.ViewHolder(binding.root) {

    private var onSelected: (Int) -> Unit = {}
    /**
     * Holds only the latest job, because bind overwrites it without cancelling the one before.
     */
    private var loadJob: Job? = null

    init {
        binding.root.layoutParams = RecyclerView.LayoutParams(cellMeasurement.width, cellMeasurement.height)
        cellMeasurement.applyPadding(binding.root)
        binding.root.setOnClickListener {
            // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1) if
            // the item was just removed.
            onSelected(bindingAdapterPosition)
        }

        if (isReactions) {
            binding.root.setSelectableBackground()
        }
    }

    fun bind(animatedZomoji: AnimatedZomoji, onSelected: (Int) -> Unit) {
        this.onSelected = onSelected
        loadJob = scope.launch(Dispatchers.IO) {
            // If the handler instance is null, nothing is loaded and the view keeps whatever it
            // last showed.
            AnimojiHandler.instance?.loadLiveZomoji(binding.animatedZomojiView, animatedZomoji.code)
        }
    }

    fun cancelLoad() {
        loadJob?.cancel()
        Glide.with(binding.animatedZomojiView.context).clear(binding.animatedZomojiView)
    }
}
