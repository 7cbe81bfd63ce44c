/*
 * Binds a MessageEntity to a parameterized INSERT OR IGNORE into the zohochathistorymessage table.
 * Room takes the SQL from createQuery, then calls bind once per entity to fill the 33 placeholders
 * in the order of the column list. Nullable fields become SQL NULL, and Int fields are widened to
 * long. Because of OR IGNORE, a row that breaks a table constraint is skipped instead of raising
 * an error. The column list, the placeholders and the bind indices must stay in step.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.database.entities.MessageEntity

internal class ChatHistoryMessageInsertAdapter : EntityInsertAdapter<MessageEntity>() {
    /**
     * The first placeholder is wrapped in nullif(?, 0), so a pkId of 0 is stored as NULL in `_id`.
     * If `_id` is an integer primary key, SQLite then assigns the id itself. Any other pkId, such
     * as 42, is inserted as given. Adding a column means extending the column list, adding one
     * more `?` and binding the next index in bind.
     */
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `zohochathistorymessage` (`_id`,`ZUID`,`CHATID`,`DNAME`,`MESSAGE`,`TYPE`,`STIME`,`MSGID`,`ISPRIVATE`,`STATUS`,`META`,`STAR`,`FILEPATH`,`LMTIME`,`ISTEMP`,`MSGUID`,`MODIFIED`,`FAILSHOWN`,`REVISION`,`VISIBILITY`,`TRANSLATE`,`IS_READ`,`IS_POST_IN_PARENT`,`IS_OVERFLOW`,`PARTIAL_MESSAGE`,`IS_MODERATED`,`LOCAL_TRANSCRIPT`,`REMOTE_TRANSCRIPT`,`DLP_STATUS`,`TEMP_INFO`,`TEMP_SEND_MESSAGE_API_STATUS`,`SPAN_INDEX_INFO`,`UPLOAD_CONFIG`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholder indices are 1-based and follow the column list exactly: `_id` is 1 and
     * UPLOAD_CONFIG is 33. Binding a value to the wrong index would store it in a neighbouring
     * column without any error.
     */
    protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        // pkId is an Int widened to long. The nullif in the SQL then maps 0 to NULL.
        statement.bindLong(1, entity.pkId.toLong())
        // ZUID and CHATID are bound with no null branch, so zUId and chatId must be non-null
        // Strings on the entity.
        statement.bindText(2, entity.zUId)
        statement.bindText(3, entity.chatId)
        // Each nullable property is copied to a local first so the null check smart-casts. A null
        // value binds SQL NULL; otherwise the text or the long value is bound. The same pattern
        // repeats for every nullable column below.
        val _tmpDName: String? = entity.dName
        if (_tmpDName == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpDName)
        }
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpMessage)
        }
        // type is a non-null Int and is bound straight into TYPE as a long.
        statement.bindLong(6, entity.type.toLong())
        // serverTime is already a Long?, so it needs no widening, unlike the Int? fields.
        val _tmpServerTime: Long? = entity.serverTime
        if (_tmpServerTime == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpServerTime)
        }
        val _tmpMsgId: String? = entity.msgId
        if (_tmpMsgId == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpMsgId)
        }
        val _tmpIsPrivate: Int? = entity.isPrivate
        if (_tmpIsPrivate == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpIsPrivate.toLong())
        }
        val _tmpStatus: Int? = entity.status
        if (_tmpStatus == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmpStatus.toLong())
        }
        val _tmpMeta: String? = entity.meta
        if (_tmpMeta == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpMeta)
        }
        val _tmpStar: Int? = entity.star
        if (_tmpStar == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmpStar.toLong())
        }
        val _tmpFilePath: String? = entity.filePath
        if (_tmpFilePath == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpFilePath)
        }
        // lastMsgTime is an Int? and goes into the LMTIME column.
        val _tmpLastMsgTime: Int? = entity.lastMsgTime
        if (_tmpLastMsgTime == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmpLastMsgTime.toLong())
        }
        val _tmpIsTemp: Int? = entity.isTemp
        if (_tmpIsTemp == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, _tmpIsTemp.toLong())
        }
        val _tmpMsgUId: String? = entity.msgUId
        if (_tmpMsgUId == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, _tmpMsgUId)
        }
        val _tmpModified: Int? = entity.modified
        if (_tmpModified == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, _tmpModified.toLong())
        }
        val _tmpFailShown: Int? = entity.failShown
        if (_tmpFailShown == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, _tmpFailShown.toLong())
        }
        val _tmpRevision: Int? = entity.revision
        if (_tmpRevision == null) {
            statement.bindNull(19)
        } else {
            statement.bindLong(19, _tmpRevision.toLong())
        }
        val _tmpVisibility: Int? = entity.visibility
        if (_tmpVisibility == null) {
            statement.bindNull(20)
        } else {
            statement.bindLong(20, _tmpVisibility.toLong())
        }
        val _tmpTranslate: String? = entity.translate
        if (_tmpTranslate == null) {
            statement.bindNull(21)
        } else {
            statement.bindText(21, _tmpTranslate)
        }
        val _tmpIsRead: Int? = entity.isRead
        if (_tmpIsRead == null) {
            statement.bindNull(22)
        } else {
            statement.bindLong(22, _tmpIsRead.toLong())
        }
        val _tmpIsPostInParent: Int? = entity.isPostInParent
        if (_tmpIsPostInParent == null) {
            statement.bindNull(23)
        } else {
            statement.bindLong(23, _tmpIsPostInParent.toLong())
        }
        val _tmpIsOverFlow: Int? = entity.isOverFlow
        if (_tmpIsOverFlow == null) {
            statement.bindNull(24)
        } else {
            statement.bindLong(24, _tmpIsOverFlow.toLong())
        }
        val _tmpPartialMessage: String? = entity.partialMessage
        if (_tmpPartialMessage == null) {
            statement.bindNull(25)
        } else {
            statement.bindText(25, _tmpPartialMessage)
        }
        val _tmpIsModerated: Int? = entity.isModerated
        if (_tmpIsModerated == null) {
            statement.bindNull(26)
        } else {
            statement.bindLong(26, _tmpIsModerated.toLong())
        }
        val _tmpLocalTranscript: String? = entity.localTranscript
        if (_tmpLocalTranscript == null) {
            statement.bindNull(27)
        } else {
            statement.bindText(27, _tmpLocalTranscript)
        }
        val _tmpRemoteTranscript: String? = entity.remoteTranscript
        if (_tmpRemoteTranscript == null) {
            statement.bindNull(28)
        } else {
            statement.bindText(28, _tmpRemoteTranscript)
        }
        val _tmpDlpStatus: String? = entity.dlpStatus
        if (_tmpDlpStatus == null) {
            statement.bindNull(29)
        } else {
            statement.bindText(29, _tmpDlpStatus)
        }
        val _tmpTempInfo: String? = entity.tempInfo
        if (_tmpTempInfo == null) {
            statement.bindNull(30)
        } else {
            statement.bindText(30, _tmpTempInfo)
        }
        // The property tempMsgApiStatus feeds the TEMP_SEND_MESSAGE_API_STATUS column at index 31,
        // even though the two names differ.
        val _tmpTempSendMessageApiStatus: Int? = entity.tempMsgApiStatus
        if (_tmpTempSendMessageApiStatus == null) {
            statement.bindNull(31)
        } else {
            statement.bindLong(31, _tmpTempSendMessageApiStatus.toLong())
        }
        val _tmpSpanIndexInfo: String? = entity.spanIndexInfo
        if (_tmpSpanIndexInfo == null) {
            statement.bindNull(32)
        } else {
            statement.bindText(32, _tmpSpanIndexInfo)
        }
        // UPLOAD_CONFIG is the last of the 33 placeholders.
        val _tmpUploadConfig: String? = entity.uploadConfig
        if (_tmpUploadConfig == null) {
            statement.bindNull(33)
        } else {
            statement.bindText(33, _tmpUploadConfig)
        }
    }
}
