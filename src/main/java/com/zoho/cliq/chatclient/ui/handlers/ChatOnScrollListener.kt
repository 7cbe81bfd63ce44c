/*
 * Watches scrolling of a chat message list and forwards each scroll delta and state change to a
 * ChatCommonListener. On every scroll it stores the first visible message's time and pixel offset
 * in firstitemtime. When the final item becomes visible, it asks SyncMessages to fetch more
 * messages from that item's time. The cache's loading flag is set before the fetch starts, so
 * further scrolls at the end do not start a second one while that flag stays set.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.interfaces.ChatCommonListener
import com.zoho.cliq.chatclient.utils.SyncMessages
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

class ChatOnScrollListener(
    var currentuser: CliqUser?,
    var chid: String?,
    var cache: ChatCache?,
    var listener: ChatCommonListener?,
    var isThreadChat: Boolean,
    val cType: Int,
) : RecyclerView.OnScrollListener() {
    var totalItemCount = 0
    var lastvisibleitem: Int = 0
    private var visibleitemcount: Int = 0
    var firstitemtime: String? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Forwarded on every scroll, even when cache or chid is null.
        listener?.onChatScrolled(dy)

        // Check if the recyclerView.getAdapter() instance of ChatMessageAdapter or not.
        val isChatAdapter = recyclerView.adapter is ChatMessageAdapter
        // With any other adapter this is null, so firstitemtime is set to null and the time lookup
        // below yields 0, which stops paging.
        val adapter = if (isChatAdapter) recyclerView.adapter as ChatMessageAdapter else null

        // Without both a cache and a chat id, nothing is tracked or fetched.
        if (cache != null && chid != null) {
            val manager = recyclerView.layoutManager as LinearLayoutManager?

            if (manager != null) {
                totalItemCount = manager.itemCount
                visibleitemcount = manager.childCount

                // Remember the first visible message time and its offset from the bottom
                try {
                    // -1 means nothing is laid out; firstitemtime then keeps its earlier value.
                    if (manager.findFirstVisibleItemPosition() != -1) {
                        val firstVisibleItemView = manager.findViewByPosition(
                            manager.findFirstVisibleItemPosition()
                        )
                        firstitemtime = if (adapter != null) {
                            // The result is message time, an underscore, then the gap from list
                            // bottom to item bottom; time 5000 with item bottom 900 and list
                            // bottom 1200 gives "5000_300".
                            adapter.getMessageTime(manager.findFirstVisibleItemPosition()).toString() + "_" + (recyclerView.bottom - firstVisibleItemView!!.bottom)
                        } else null
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq",Log.getStackTraceString(e))
                }

                // If the manager is null, this keeps the position from an earlier scroll.
                lastvisibleitem = manager.findLastVisibleItemPosition()
            }

            // Runs only when the last laid-out position is the adapter's final item and no load is
            // already flagged.
            if (lastvisibleitem == totalItemCount - 1 && !cache?.istranscpritloadingonscroll()!!) {
                try {
                    if (isThreadChat) {
                        // In thread chats the time is read from the item one before the last.
                        lastvisibleitem--
                    }
                    val time = adapter?.getMessageTime(lastvisibleitem) ?: 0L
                    // A zero time (no chat adapter) or a negative position skips fetching.
                    if (time > 0 && lastvisibleitem >= 0) {
                        val hasMore = SyncMessagesUtil.hasMore(currentuser, chid, time)
                        // Fetching needs a network, more messages after this time per
                        // SyncMessagesUtil, and sync being available for the chat.
                        if (ChatServiceUtil.isNetworkAvailable() && (hasMore) && SyncMessagesUtil.isAvailable(
                                currentuser, chid
                            )
                        ) {
                            cache?.istranscpritloadingonscroll = true
                            // Redraws the list after the loading flag changes.
                            adapter?.notifyDataSetChanged()
                            SyncMessages(currentuser, chid, null, 0, time, 0, cType).start()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq",Log.getStackTraceString(e))
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // State changes are passed on without any other handling.
        listener?.onScrollStateChanged(
            newState
        )
    }

}
