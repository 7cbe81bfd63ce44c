package com.zoho.cliq.chatclient.ui.forward

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter

class SuggestionsSpanSizeLookup(
    private val adapter: RecyclerView.Adapter<*>,
    private val manager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    // Items of view type 1 take the whole row, all others a single cell
    override fun getSpanSize(position: Int): Int {
        // The adapter must be a SmileySuggestionAdapter or the cast throws. With spanCount 4, a
        // type-1 item spans all 4 cells.
        return if ((adapter as SmileySuggestionAdapter).getItemViewType(position) == 1) manager.spanCount else 1
    }
}
