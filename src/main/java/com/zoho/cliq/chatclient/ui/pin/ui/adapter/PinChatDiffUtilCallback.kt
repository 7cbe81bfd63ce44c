/*
 * Tells DiffUtil how to compare two lists of pinned chats: chats are the same item when their
 * chatID matches, and unchanged only when unread count, title and user status all match.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.zoho.cliq.chatclient.pin.domain.Chat

class PinChatDiffUtilCallback(private val oldChatList: List<Chat>,
                              private val newChatList: List<Chat>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldChatList.size
    }

    override fun getNewListSize(): Int {
        return newChatList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldChatList[oldItemPosition].chatID == newChatList[newItemPosition].chatID
    }

    /**
     * Contents count as unchanged only when the old userStatus is non-null and equal to the new
     * one, so a chat whose old status is null is always redrawn.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldChatList[oldItemPosition].unReadCount == newChatList[newItemPosition].unReadCount &&
               oldChatList[oldItemPosition].title == newChatList[newItemPosition].title &&
                (oldChatList[oldItemPosition].userStatus != null && oldChatList[oldItemPosition].userStatus ==
                        newChatList[newItemPosition].userStatus)
    }
}
