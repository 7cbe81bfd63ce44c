/*
 * Room entity for one row per thread chat in threads_info, holding the thread's parent message
 * link, follow state, counters, unread markers, last-message info, draft and flags.
 */
package com.zoho.cliq.chatclient.local.entities

import androidx.room.Entity
import androidx.room.Index

/**
 * Since threadChatId alone is the primary key, any pair (threadChatId, msgUid) is already unique,
 * so this index is satisfied whenever the key is.
 */
@Entity(
    tableName = "threads_info",
    primaryKeys = ["threadChatId"],
    indices = [Index(
        "threadChatId", "msgUid",
        name = "threadChatId_index",
        unique = true
    )]
)
/**
 * The nullable fields threadTitle, threadLMInfo, threadParentMsgSenderId and threadParentTitle
 * have no defaults, so each construction must pass them, even as null.
 */
data class ThreadData(
    val threadChatId: String,//primaryKey
    val msgUid: String,
    val parentChatId: String,
    val isFollowed: Boolean = true,
    val threadTitle: String?,
    val followersCount: Int = 0,
    val threadMessageCount: Int = 0,
    val threadUnreadMessageCount: Int = 0,
    val threadUnreadMessageTime: Long = 0,
    val threadLMInfo: String?,
    val threadLMTime: Long = 0,
    val threadParentMsgSenderId: String?,
    val threadParentTitle: String?,
    val isThreadPinned: Boolean = false,
    val isThreadClosed: Boolean = false,
    val isPrivate:Boolean = false,
    val draft: String? = null,
    val draftTime: Long = 0L,
    val lastReadMsguid: String? = null,
    val offlineTime: Long = 0L,
    val followersSynced: Boolean = false,
    val messageModified: String? = null,
    val sanitizedTitle: String? = null,
    val threadUnreadMsgUid: String? = null,
    val threadScore: String? = null,
)
