/*
 * Wraps ItemTouchHelper so startDrag first gives the callback the dragged item's adapter position.
 */
package com.zoho.cliq.chatclient.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class TouchHelper(private val touchHelperCallback: TouchHelperCallback): ItemTouchHelper(touchHelperCallback) {
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        // Recorded before super.startDrag, so the start position is set before the drag begins.
        touchHelperCallback.setInitialPositionBeforeDrag(viewHolder.bindingAdapterPosition)
        super.startDrag(viewHolder)
    }
}
