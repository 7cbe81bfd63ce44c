/*
 * Supplies a ViewPager2 with one chat-history page for each filter string. updateChatFilters swaps
 * in a new filter list and diffs it against the old one, so pages are inserted, removed or moved
 * rather than all rebuilt. A page's identity is its filter's hash code, shared by getItemId and
 * containsItem, so fragments whose filter is still listed are kept. Each fragment receives the
 * user id, the filter, and the unread and thread flags in its arguments. It also gets a listener
 * that opens the message screen on tap and passes long presses to clickListener.
 */
package com.zoho.cliq.chatclient.ui.chatListing

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog

class ChatFilterAdapter(
    val activity: FragmentActivity,
    val cliqUser: CliqUser,
    var showThreadsInList: Boolean,
    internal var clickListener: ChatHistoryFragmentKt.ItemClickListener? = null
) : FragmentStateAdapter(activity) {
    fun setItemClickListener(listener: ChatHistoryFragmentKt.ItemClickListener?) {
        this.clickListener = listener
    }

    private var filtersList: List<String> = emptyList()
    /**
     * Read only in createFragment, so a change reaches only fragments built after it.
     */
    private var isUnread = false

    override fun getItemCount(): Int {
        return filtersList.size
    }

    override fun createFragment(position: Int): Fragment {
        return createChatHistoryFragment(
            cliqUser,
            activity,
            this.filtersList.get(position),
            isUnread,
            showThreadsInList
        )
    }

    /**
     * Old and new lists are captured before the field is replaced, and the field must hold the new
     * list before dispatchUpdatesTo runs so the item count matches. Example: old [a, b] and new
     * [b, c] gives a removal of a and an insertion of c, and b's page is kept.
     */
    fun updateChatFilters(filtersList: List<String>) {
        val oldList = this.filtersList
        val newList = filtersList
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }
        this.filtersList = filtersList
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateUnreadState(isUnread: Boolean) {
        this.isUnread = isUnread
        // Marks every current page as changed. The new flag travels only in the arguments of
        // fragments created afterwards.
        notifyItemRangeChanged(0, itemCount)
    }

    fun updateShowThreadsInList(showThreadsInList: Boolean) {
        // No notification is sent, so only pages created after this call get the new value.
        this.showThreadsInList = showThreadsInList
    }

    override fun getItemId(position: Int): Long {
        // This must follow the same hash rule as containsItem, or saved fragments would not be
        // matched to their filters.
        return (filtersList.get(position))?.hashCode()?.toLong() ?: 0L
    }

    override fun containsItem(itemId: Long): Boolean {
        return filtersList.any { it.hashCode().toLong() == itemId }
    }

    private fun createChatHistoryFragment(
        cliqUser: CliqUser, context: Activity, filter: String, isUnread: Boolean = false,
        doListThreads: Boolean
    ): ChatHistoryFragmentKt {
        val bundle = Bundle()
        bundle.putString("currentuser", cliqUser.zuid)
        bundle.putString("filter_type", filter)
        bundle.putBoolean("is_unread", isUnread)
        bundle.putBoolean("list_threads", doListThreads)
        val chatHistoryFragment = ChatHistoryFragmentKt()
        chatHistoryFragment.setItemClickListener(object : ChatHistoryFragmentKt.ItemClickListener {
            override fun onItemClicked(chatHistory: CommonChatHistory?) {
                // A null history, or no chat activity from CliqSdk, means nothing opens.
                if (chatHistory != null) {
                    val chatActivity = CliqSdk.getChatActivity()
                    if (chatActivity != null) {
                        CliqSdk.openMessageScreen(context, chatHistory, chatActivity)
                    }
                }
            }

            override fun onItemLongClicked(
                activity: FragmentActivity?,
                chatHistory: CommonChatHistory
            ): Boolean {
                // Long presses go to the adapter's listener. Without one, false is returned and
                // the press is not consumed.
                return if (clickListener != null) clickListener!!.onItemLongClicked(
                    activity,
                    chatHistory
                ) else false
            }

            override fun onItemLongClicked(
                activity: FragmentActivity?, fragmentManager: FragmentManager,
                chatHistory: CommonChatHistory,
                loader: LoadingProgressDialog?, muteInterval: Long?
            ): Boolean {
                return if (clickListener != null) clickListener!!.onItemLongClicked(
                    activity,
                    fragmentManager,
                    chatHistory,
                    loader,
                    muteInterval
                ) else false
            }
        })
        chatHistoryFragment.setArguments(bundle)
        return chatHistoryFragment
    }
}
