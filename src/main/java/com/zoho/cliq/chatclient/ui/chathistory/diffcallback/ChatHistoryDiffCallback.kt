/*
 * Tells DiffUtil how chat-history rows compare. Two rows are the same item when their chat ids
 * match. Their contents count as unchanged only when every listed field is equal, from the title
 * and display name through times, unread state, draft, pin, mute and failure count to presence and
 * status. A change to any of these fields makes the adapter rebind the row.
 */
package com.zoho.cliq.chatclient.ui.chathistory.diffcallback

import androidx.recyclerview.widget.DiffUtil

import com.zoho.cliq.chatclient.api.entities.CommonChatHistory

object ChatHistoryDiffCallback : DiffUtil.ItemCallback<CommonChatHistory>() {
    override fun areItemsTheSame(oldItem: CommonChatHistory, newItem: CommonChatHistory): Boolean {
        // Identity depends only on chatId, so a chat whose title or last message changes is
        // treated as the same row, updated or moved, not removed and inserted again.
        return oldItem.chatHistoryEntity.chatId == newItem.chatHistoryEntity.chatId
    }

    override fun areContentsTheSame(
        oldItem: CommonChatHistory,
        newItem: CommonChatHistory
    ): Boolean {
        // A field not listed here will not refresh the row when it is the only change. The
        // presence fields use safe calls, so two null presences compare equal, while a null and a
        // non-null presence differ. Example: a new message that changes only lmTime and lMsgInfo
        // returns false, so the row is rebound.
        return oldItem.chatHistoryEntity.chatId == newItem.chatHistoryEntity.chatId &&
                oldItem.dNameForTitle == newItem.dNameForTitle &&
                oldItem.threadBasedLMTime == newItem.threadBasedLMTime &&
                oldItem.isThreadClosed == newItem.isThreadClosed &&
                oldItem.typingUserDName == newItem.typingUserDName &&
                oldItem.photoId == newItem.photoId &&
                oldItem.botType == newItem.botType &&
                oldItem.failureCount == newItem.failureCount &&
                oldItem.isMutedChatsStart == newItem.isMutedChatsStart &&
                oldItem.chatHistoryEntity.unReadTime == newItem.chatHistoryEntity.unReadTime &&
                oldItem.chatHistoryEntity.unRead == newItem.chatHistoryEntity.unRead &&
                oldItem.chatHistoryEntity.lmTime == newItem.chatHistoryEntity.lmTime &&
                oldItem.chatHistoryEntity.title == newItem.chatHistoryEntity.title &&
                oldItem.chatHistoryEntity.lMsgInfo == newItem.chatHistoryEntity.lMsgInfo &&
                oldItem.chatHistoryEntity.deleted == newItem.chatHistoryEntity.deleted &&
                oldItem.chatHistoryEntity.muteInterval == newItem.chatHistoryEntity.muteInterval &&
                oldItem.chatHistoryEntity.draft == newItem.chatHistoryEntity.draft &&
                oldItem.chatHistoryEntity.lReadMsgUId == newItem.chatHistoryEntity.lReadMsgUId &&
                oldItem.chatHistoryEntity.unreadReactionMsgUids == newItem.chatHistoryEntity.unreadReactionMsgUids &&
                oldItem.chatHistoryEntity.pinned == newItem.chatHistoryEntity.pinned &&
                oldItem.userPresence?.sCode == newItem.userPresence?.sCode &&
                oldItem.userPresence?.sType == newItem.userPresence?.sType &&
                oldItem.userPresence?.lastSeenTime == newItem.userPresence?.lastSeenTime &&
                oldItem.userStatus == newItem.userStatus
    }
}
