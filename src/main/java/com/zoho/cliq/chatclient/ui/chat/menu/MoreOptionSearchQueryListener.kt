/*
 * Filters the option sheet as the search text changes: each change rebuilds the adapter data from
 * the fragment and then shows either the list or the empty-state layout.
 */
package com.zoho.cliq.chatclient.ui.chat.menu

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.chat.menu.adapter.BottomSheetAdapter

class MoreOptionSearchQueryListener(
    private val adapter: BottomSheetAdapter,
    private val fragment: MoreOptionDialogFragment,
    private val isMultiSelect: Boolean,
    private val longPressRecyclerView: RecyclerView,
    private val longPressEmptyState: LinearLayout
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        // Non-empty text is trimmed of characters up to and including space, so "  hi " becomes
        // "hi". Whitespace-only text such as "   " becomes an empty string, not null; only cleared
        // text passes null.
        if (newText.isNotEmpty()) {
            adapter.changeDataSet(
                fragment.getDataSet(
                    newText.trim { it <= ' ' },
                    isMultiSelect
                )
            )
        } else {
            adapter.changeDataSet(
                fragment.getDataSet(
                    null,
                    isMultiSelect
                )
            )
        }

        // Visibility follows the new item count: zero matches hide the list and show the empty
        // state.
        if (adapter.itemCount == 0) {
            longPressRecyclerView.visibility = View.GONE
            longPressEmptyState.visibility = View.VISIBLE
        } else {
            longPressRecyclerView.visibility = View.VISIBLE
            longPressEmptyState.visibility = View.GONE
        }
        return false
    }
}
