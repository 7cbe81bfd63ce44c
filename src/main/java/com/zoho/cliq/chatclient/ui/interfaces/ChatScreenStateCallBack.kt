/*
 * Gives access to the chat screen's state: its Chat, ChatCache, view holder, reminder dialog and
 * reply message uid. It also exposes record-state and new-thread flags, a touch-view reset and a
 * hook for editing a failed message.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.ui.activity.CreateReminderDialog
import com.zoho.cliq.chatclient.ui.viewholder.ChatViewHolder

interface ChatScreenStateCallBack {
    fun getChatData(): Chat

    fun getChatCache(): ChatCache

    fun getChatViewHolder(): ChatViewHolder

    fun getReminderDialog(): CreateReminderDialog

    fun getReplyMessageUId(): String

    fun isInRecordState(): Boolean

    fun performCompleteResetTouchView()

    fun isNewThreadWindow(): Boolean

    fun onEditFailedMessage()
}
