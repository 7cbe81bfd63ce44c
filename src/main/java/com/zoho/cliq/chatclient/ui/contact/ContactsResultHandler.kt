package com.zoho.cliq.chatclient.ui.contact

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Handles contact search results - updates adapter, visibility, and presence fetch triggers.
 *
 * @param activity The hosting ContactActivity
 * @param layoutManager The RecyclerView layout manager for scroll position tracking
 */
class ContactsResultHandler(
    private val activity: ContactActivity,
    private val layoutManager: LinearLayoutManager
) {
    /**
     * Applies one search result and then decides between the list, the empty state and a presence
     * refresh.
     */
    operator fun invoke(contactsResult: ContactsResult) {
        // Read before the adapter is updated so the old size can be compared with the new one.
        val contactsSize = activity.contactsAdapter?.getContactsSize() ?: 0
        var firstVisibleItem = -1
        var lastVisibleItem = -1

        // A null key counts as empty, so a change from null to "" is not a new search. The visible
        // range is recorded before the list jumps to the top.
        if ((contactsResult.searchKey ?: "") != (activity.contactsAdapter?.searchKey ?: "")) {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            activity.contactsListView.scrollToPosition(0)
        }

        activity.userCount = contactsResult.list.size
        activity.contactsAdapter?.updateContactsList(
            contactsResult.list, contactsResult.searchKey, contactsResult.presenceMap
        )
        activity.handleBehaviour()

        if (contactsResult.list.isEmpty()) {
            activity.contactsListView.visibility = View.GONE
            activity.updateEmptyStateText(contactsResult.searchKey)
            activity.emptyState.visibility = View.VISIBLE
        } else {
            // Refresh presence when the search changed while at the top of the list or the contact count changed
            if ((firstVisibleItem == 0 && lastVisibleItem > 0) ||
                (contactsSize > 0 && activity.userCount != contactsSize)
            ) {
                // For example, an old size of 20 and a new size of 5 trigger a fetch. An old size
                // of 0 never triggers one through the count check.
                activity.checkAndInitiatePresenceFetch()
            }
            activity.contactsListView.visibility = View.VISIBLE
            activity.emptyState.visibility = View.GONE
        }

        if (activity.contactsViewModel.isFork) {
            activity.showOrHideCreateBottomView()
        }
    }
}
