package com.zoho.cliq.chatclient.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a list's rows be dragged up and down (no swipe). Each step of a drag goes to the delegate's
 * onRowMoved; when the row is dropped, onClear gets its place, and onReArrangeCompleted too when
 * that place differs from where the drag started.
 */
class TouchHelperCallback private constructor(
    private val delegate: ListItemTouchHelperDelegate
) : ItemTouchHelper.Callback() {

    interface ListItemTouchHelperDelegate {
        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onClear(itemNewAdapterPosition: Int)
        fun onReArrangeCompleted(itemNewAdapterPosition: Int)
    }

    private var initialPosition = RecyclerView.NO_POSITION

    /** The row's place when its drag starts (TouchHelper sets it). */
    fun setInitialPositionBeforeDrag(position: Int) {
        initialPosition = position
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        delegate.onRowMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val position = viewHolder.bindingAdapterPosition
        delegate.onClear(position)
        if (position != RecyclerView.NO_POSITION && initialPosition != RecyclerView.NO_POSITION && position != initialPosition) {
            delegate.onReArrangeCompleted(position)
        }
        initialPosition = RecyclerView.NO_POSITION
    }

    companion object {
        @JvmStatic
        fun getInstance(delegate: ListItemTouchHelperDelegate): TouchHelperCallback = TouchHelperCallback(delegate)
    }
}
