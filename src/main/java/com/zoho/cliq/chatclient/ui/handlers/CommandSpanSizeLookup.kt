/*
 * Sets grid span sizes so that items of view type 1 fill a whole row and every other item takes
 * one column.
 */
package com.zoho.cliq.chatclient.ui.handlers

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter

class CommandSpanSizeLookup(
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val gridLayoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The adapter must be a SmileySuggestionAdapter or this cast throws; with spanCount 4, a
        // type-1 item spans 4 columns.
        if ((adapter as SmileySuggestionAdapter).getItemViewType(position) == 1) {
            return gridLayoutManager.spanCount
        }
        return 1
    }
}
