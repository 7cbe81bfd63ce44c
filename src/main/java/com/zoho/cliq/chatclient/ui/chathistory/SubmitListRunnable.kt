/*
 * Runs after the adapter takes a new list. If the first chat changed, it refreshes the leading
 * rows, and it scrolls back to the top only when the list was at index 0, pins are not visible and
 * scrolling is idle. It always ends by notifying the adapter callback that the changes are
 * committed.
 */
package com.zoho.cliq.chatclient.ui.chathistory

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.entities.CommonChatHistory

import kotlin.jvm.internal.Ref

class SubmitListRunnable(private val adapter: ChatHistoryAdapter, private val firstItem: CommonChatHistory?,
private val firstItemIndex:Ref.IntRef
): Runnable {
    override fun run() {
        val linearLayoutManager = (adapter.recyclerView.layoutManager as? LinearLayoutManager)
        // -1 when there is no LinearLayoutManager or no item is fully visible, which also counts
        // as not at the top.
        val firstCompletelyVisibleChatIndex = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
        // firstItem is the head of the list before this update, so a mismatch means a different
        // chat now leads.
        if (firstItem != adapter.currentList?.firstOrNull()) {
            if ((adapter.isMyPinsTab == true)) {
                adapter.notifyItemChanged(0)
            }
            adapter.notifyItemChanged(1)
        }
        val scrollState =
            if (adapter.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) false else true
        // Example: index 0, a new first chat, an idle list and index 1 fully visible lead to a
        // scroll to position 0 with no offset.
        if (adapter.isMyPinsVisible != true && firstItemIndex.element == 0) {
            if (firstCompletelyVisibleChatIndex != 0 &&
                firstItem != adapter.currentList?.firstOrNull() &&
                scrollState && linearLayoutManager != null) {
                linearLayoutManager.scrollToPositionWithOffset(0,0)
            }
        }
        adapter.adapterCallBack?.onChangesCommitted()
    }
}
