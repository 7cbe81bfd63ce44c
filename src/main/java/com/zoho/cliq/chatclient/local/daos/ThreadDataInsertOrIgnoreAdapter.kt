/*
 * Inserts a thread record into thread_data only when no conflicting row exists. With INSERT OR
 * IGNORE, a clash on a unique key skips the row and keeps what is stored, so existing thread
 * state, counts and drafts are not overwritten by this path. It uses the same 25-column layout as
 * the replacing insert, and bind must set placeholders 1 to 25 in exactly the column order of
 * createQuery.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.ThreadData

class ThreadDataInsertOrIgnoreAdapter : EntityInsertAdapter<ThreadData>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `thread_data` (`thread_chat_id`,`message_uid`,`parent_chat_id`,`is_followed`,`thread_title`,`followers_count`,`thread_message_count`,`thread_unread_message_count`,`thread_unread_message_time`,`thread_lm_info`,`thread_lm_time`,`thread_parent_msg_sender_id`,`thread_parent_title`,`is_pinned`,`is_closed`,`is_private`,`draft`,`draft_time`,`last_read_msgUId`,`offline_time`,`followers_synced`,`message_modified`,`sanitized_title`,`thread_unread_msguid`,`thread_score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ThreadData) {
    // threadChatId, msgUid and parentChatId are bound without a null branch.
    statement.bindText(1, entity.threadChatId)
    statement.bindText(2, entity.msgUid)
    statement.bindText(3, entity.parentChatId)
    // is_followed receives 1 for true and 0 for false, the same encoding used for every Boolean
    // below.
    statement.bindLong(4, (if (entity.isFollowed) 1 else 0).toLong())
    val _tmpThreadTitle: String? = entity.threadTitle
    if (_tmpThreadTitle == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpThreadTitle)
    }
    // The Int counts are widened with toLong() for binding.
    statement.bindLong(6, entity.followersCount.toLong())
    statement.bindLong(7, entity.threadMessageCount.toLong())
    statement.bindLong(8, entity.threadUnreadMessageCount.toLong())
    // Unread time, last-message time, draft time and offline time are Long values and need no
    // widening.
    statement.bindLong(9, entity.threadUnreadMessageTime)
    val _tmpThreadLMInfo: String? = entity.threadLMInfo
    if (_tmpThreadLMInfo == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpThreadLMInfo)
    }
    statement.bindLong(11, entity.threadLMTime)
    // The parent message sender id and parent title at placeholders 12 and 13 may be null and are
    // then stored as NULL.
    val _tmpThreadParentMsgSenderId: String? = entity.threadParentMsgSenderId
    if (_tmpThreadParentMsgSenderId == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpThreadParentMsgSenderId)
    }
    val _tmpThreadParentTitle: String? = entity.threadParentTitle
    if (_tmpThreadParentTitle == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpThreadParentTitle)
    }
    statement.bindLong(14, (if (entity.isThreadPinned) 1 else 0).toLong())
    statement.bindLong(15, (if (entity.isThreadClosed) 1 else 0).toLong())
    statement.bindLong(16, (if (entity.isPrivate) 1 else 0).toLong())
    // draft, last-read id, modified marker and sanitized title follow the null-or-text pattern, so
    // a missing value lands as SQL NULL.
    val _tmpDraft: String? = entity.draft
    if (_tmpDraft == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, _tmpDraft)
    }
    statement.bindLong(18, entity.draftTime)
    val _tmpLastReadMsguid: String? = entity.lastReadMsguid
    if (_tmpLastReadMsguid == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, _tmpLastReadMsguid)
    }
    statement.bindLong(20, entity.offlineTime)
    statement.bindLong(21, (if (entity.followersSynced) 1 else 0).toLong())
    val _tmpMessageModified: String? = entity.messageModified
    if (_tmpMessageModified == null) {
      statement.bindNull(22)
    } else {
      statement.bindText(22, _tmpMessageModified)
    }
    val _tmpSanitizedTitle: String? = entity.sanitizedTitle
    if (_tmpSanitizedTitle == null) {
      statement.bindNull(23)
    } else {
      statement.bindText(23, _tmpSanitizedTitle)
    }
    val _tmpThreadUnreadMsgUid: String? = entity.threadUnreadMsgUid
    if (_tmpThreadUnreadMsgUid == null) {
      statement.bindNull(24)
    } else {
      statement.bindText(24, _tmpThreadUnreadMsgUid)
    }
    // threadScore, the last column, is a String and goes to placeholder 25.
    val _tmpThreadScore: String? = entity.threadScore
    if (_tmpThreadScore == null) {
      statement.bindNull(25)
    } else {
      statement.bindText(25, _tmpThreadScore)
    }
  }
}
