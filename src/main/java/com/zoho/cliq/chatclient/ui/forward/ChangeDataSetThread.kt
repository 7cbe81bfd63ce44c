/*
 * Flattens the nested search result lists into one list on this background thread, then hands it
 * to the adapter on the UI thread; a null outer list submits an empty list.
 */
package com.zoho.cliq.chatclient.ui.forward

import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject

class ChangeDataSetThread(private val globalSearchLists: ArrayList<ArrayList<GlobalSearchObject>>?, private val adapter: ForwardAdapter) : Thread() {

    override fun run() {
        val flattenedList: ArrayList<GlobalSearchObject> = ArrayList()

        globalSearchLists?.let {
            for (innerList in it) {
                flattenedList.addAll(innerList)
            }
        }

        adapter.activity.runOnUiThread {
            // The callback runs once the list diff is applied, so the listener and empty-state
            // check see the new contents; onDataUpdated fires only for non-empty results.
            adapter.submitList(flattenedList) {
                adapter.notifyItemRangeChanged(0, 7)
                if (flattenedList.isNotEmpty()) {
                    adapter.onDataUpdated?.invoke()
                }
                adapter.checkEmptyState()
            }
        }
    }
}
