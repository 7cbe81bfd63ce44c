/*
 * Tells DiffUtil how to compare two lists of pins, each holding its own list of chats. A pin is
 * the same item only when its pinID matches and both chat lists have the same size. Content
 * equality then checks the unread total, the title and each chat pairwise.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.zoho.cliq.chatclient.pin.domain.Chat
import com.zoho.cliq.chatclient.pin.domain.Pin

class PinDiffUtilCallback(private val oldPinList: List<Pin>,
                          private val newPinList: List<Pin>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldPinList.size
    }

    override fun getNewListSize(): Int {
        return newPinList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldPinList[oldItemPosition].pinID == newPinList[newItemPosition].pinID) &&
                oldPinList[oldItemPosition].pinChatList.size == newPinList[newItemPosition].pinChatList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldPinList[oldItemPosition].totalUnreadCount == newPinList[newItemPosition].totalUnreadCount &&
               oldPinList[oldItemPosition].pinTitle == newPinList[newItemPosition].pinTitle &&
               checkIsChatListSame(oldItemPosition, newItemPosition)
    }

    /**
     * Indexes the new list with the old list's indices, which relies on areItemsTheSame having
     * confirmed equal sizes, because DiffUtil asks about contents only for pairs it judged to be
     * the same item. A null old userStatus skips the status check for that chat.
     */
    private fun checkIsChatListSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldPinChatList: List<Chat> = oldPinList[oldItemPosition].pinChatList
        val newPinChatList: List<Chat> = newPinList[newItemPosition].pinChatList
        var isChatListSame = true
        oldPinChatList.forEachIndexed { index, chat ->
            if (chat.title != newPinChatList[index].title ||
                chat.unReadCount != newPinChatList[index].unReadCount ||
                chat.userStatus != null && chat.userStatus != newPinChatList[index].userStatus) {
                isChatListSame = false
            }
        }
        return isChatListSame

    }
}
