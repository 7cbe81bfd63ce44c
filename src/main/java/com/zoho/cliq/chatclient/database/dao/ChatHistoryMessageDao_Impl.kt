/*
 * Maps MessageEntity rows of the chat history message table to and from SQLite through Room's
 * connection helpers. Each query or update prepares one statement on a connection lent by
 * performBlocking or performSuspending, binds its arguments by 1-based position, steps through the
 * result and closes the statement in a finally block. Reads pass the read-only flag and no
 * transaction. Inserts and updates clear that flag and run inside a transaction. Full rows are
 * rebuilt by looking up the 33 columns by name and passing them by position to the MessageEntity
 * constructor, so insert binding order, column lookups and constructor order must change together.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.database.entities.MessageEntity
import com.zoho.cliq.chatclient.database.entities.MessageEntityWithMsgVersionEntity
import kotlin.reflect.KClass

/**
 * Holds only two vals, the database and the insert adapter, and both are set once in init. No
 * statement or connection is kept between calls: each method borrows its connection inside the
 * perform helper and closes its own statement before it returns, so two calls never share a
 * prepared statement.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
public class ChatHistoryMessageDao_Impl(
  __db: RoomDatabase,
) : ChatHistoryMessageDao {
  /**
   * Passed to every performBlocking and performSuspending call. Those helpers choose the
   * connection and apply the read-only and transaction flags given as the second and third
   * arguments, which are (true, false) for each SELECT in this class and (false, true) for the
   * insert and for each UPDATE.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter built once per instance and reused by insertChatHistoryMessage, its only
   * caller. It owns both the INSERT text and the per-entity binding, so adding, removing or
   * reordering a MessageEntity column means changing createQuery and bind together, along with the
   * by-name lookups and the constructor calls in the read methods.
   */
  private val __insertAdapterOfMessageEntity: EntityInsertAdapter<MessageEntity>
  init {
    // The constructor parameter has the same name as the property, so this. is needed to assign
    // the field rather than the parameter.
    this.__db = __db
    // An anonymous subclass whose two overrides supply the SQL text and the per-entity binder. The
    // adapter prepares the text from createQuery and calls bind for each entity before stepping,
    // so the two overrides must agree on the number and order of placeholders.
    this.__insertAdapterOfMessageEntity = object : EntityInsertAdapter<MessageEntity>() {
      // INSERT OR REPLACE deletes any existing row that collides on the primary key or on another
      // unique constraint, then writes the new one, so inserting the same message twice leaves one
      // row holding the latest values. nullif(?, 0) turns a pkId of 0 into NULL, so a zero key is
      // never written as-is. A pkId of 7 is written as 7 and replaces any row that already holds
      // key 7. The 33 question marks match the 33 listed columns one to one.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `zohochathistorymessage` (`_id`,`ZUID`,`CHATID`,`DNAME`,`MESSAGE`,`TYPE`,`STIME`,`MSGID`,`ISPRIVATE`,`STATUS`,`META`,`STAR`,`FILEPATH`,`LMTIME`,`ISTEMP`,`MSGUID`,`MODIFIED`,`FAILSHOWN`,`REVISION`,`VISIBILITY`,`TRANSLATE`,`IS_READ`,`IS_POST_IN_PARENT`,`IS_OVERFLOW`,`PARTIAL_MESSAGE`,`IS_MODERATED`,`LOCAL_TRANSCRIPT`,`REMOTE_TRANSCRIPT`,`DLP_STATUS`,`TEMP_INFO`,`TEMP_SEND_MESSAGE_API_STATUS`,`SPAN_INDEX_INFO`,`UPLOAD_CONFIG`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the entity's properties to the 33 placeholders in the column order of createQuery,
      // starting at position 1. Positions must stay aligned with that list: a shift by one would
      // still run but would store each value in its neighbour's column. Non-null properties are
      // bound directly. Each nullable one goes through an explicit null test, because bindText and
      // bindLong take non-null values and SQL NULL needs bindNull.
      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        // pkId has no null branch. The Int is widened to Long, and the nullif in the SQL makes a
        // value of 0 reach the table as NULL rather than 0.
        statement.bindLong(1, entity.pkId.toLong())
        // zUId and chatId are bound without a null test, so they are non-null properties. Every
        // read method in this class also reads ZUID and CHATID without an isNull test and passes
        // them to non-null constructor parameters.
        statement.bindText(2, entity.zUId)
        statement.bindText(3, entity.chatId)
        // Nullable properties follow one pattern: a Kotlin null is bound as SQL NULL, and the read
        // methods turn NULL back into null through isNull. So null survives a round trip, while an
        // empty string is stored as an empty string and comes back as one, not as null.
        val _tmpDeliveryName: String? = entity.dName
        if (_tmpDeliveryName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDeliveryName)
        }
        val _tmpMessageBody: String? = entity.message
        if (_tmpMessageBody == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMessageBody)
        }
        // TYPE is bound from a non-null Int. getRemainingAttachments, getVideoAttachments and
        // getLatestMessageTime filter on this column with codes that are passed in or written into
        // their SQL, so the value stored here decides which of those queries include the row.
        statement.bindLong(6, entity.type.toLong())
        // serverTime is already a Long and lands in STIME unchanged. getMessageMeta and
        // getStarValues look rows up by exact STIME values, and getResendingMessages and
        // getMessages sort by it, so a change of unit or scale here changes all of those results.
        val _tmpSentTime: Long? = entity.serverTime
        if (_tmpSentTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpSentTime)
        }
        // msgId goes to MSGID, the column that getMessage, fetchMeta, updateMeta,
        // updateMessageStatus and several other methods match on. It is nullable here, and a row
        // with NULL MSGID never satisfies their = or LIKE comparisons.
        val _tmpMessageId: String? = entity.msgId
        if (_tmpMessageId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMessageId)
        }
        // Int? flags are widened with toLong for binding, and the reads narrow them back with
        // toInt, which restores the same value for anything that started as an Int.
        val _tmpIsPrivate: Int? = entity.isPrivate
        if (_tmpIsPrivate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpIsPrivate.toLong())
        }
        // STATUS is the column that several reads and updates select on with exact numbers: some
        // passed in as arguments, and the literals 23 and 25 written into the SQL. Whatever this
        // property holds decides which of those queries see the row.
        val _tmpStatus: Int? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpStatus.toLong())
        }
        // META holds the text that fetchMeta, updateMeta and the two CHATID-keyed meta maps read
        // or write. A null property leaves the column NULL, which those reads report as null.
        val _tmpMeta: String? = entity.meta
        if (_tmpMeta == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMeta)
        }
        // STAR is read back by getStarValues, keyed by STIME. A null here is stored as NULL and
        // later appears as a null map value rather than as a missing key.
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
        // lastMsgTime is an Int? stored in LMTIME. None of the SQL in this class filters or sorts
        // on LMTIME; the column only travels with full-row reads.
        val _tmpLmTime: Int? = entity.lastMsgTime
        if (_tmpLmTime == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLmTime.toLong())
        }
        val _tmpIsTemp: Int? = entity.isTemp
        if (_tmpIsTemp == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpIsTemp.toLong())
        }
        // msgUId goes to MSGUID, a column separate from MSGID. updateTempInfo, the two transcript
        // getters and the two transcript updaters match on MSGUID, while most other lookups here
        // match on MSGID, so the two ids are not interchangeable.
        val _tmpMessageUid: String? = entity.msgUId
        if (_tmpMessageUid == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpMessageUid)
        }
        val _tmpModifiedTime: Int? = entity.modified
        if (_tmpModifiedTime == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpModifiedTime.toLong())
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
        val _tmpIsOverflow: Int? = entity.isOverFlow
        if (_tmpIsOverflow == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpIsOverflow.toLong())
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
        // tempMsgApiStatus goes to TEMP_SEND_MESSAGE_API_STATUS. getResendingMessages keeps a row
        // when this column is NULL or differs from its apiSuccessStatus argument, and
        // updateTempMessageSentApiStatus rewrites it.
        val _tmpTempSendMessageApiSuccess: Int? = entity.tempMsgApiStatus
        if (_tmpTempSendMessageApiSuccess == null) {
          statement.bindNull(31)
        } else {
          statement.bindLong(31, _tmpTempSendMessageApiSuccess.toLong())
        }
        val _tmpSpanIndexInfo: String? = entity.spanIndexInfo
        if (_tmpSpanIndexInfo == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpSpanIndexInfo)
        }
        // uploadConfig fills the 33rd and last placeholder. getUploadConfig reads this column, and
        // updateMessageAndFilePath sets it back to NULL.
        val _tmpUploadConfig: String? = entity.uploadConfig
        if (_tmpUploadConfig == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpUploadConfig)
        }
      }
    }
  }

  /**
   * Inserts all entities in one write transaction through the shared adapter and returns the row
   * id of each insert in input order, so three entities give a three-element list. An empty array
   * writes nothing and returns an empty list. An exception from any row propagates out of the
   * transaction block, so the batch is not committed.
   */
  public override suspend fun insertChatHistoryMessage(message: Array<MessageEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfMessageEntity.insertAndReturnIdsList(_connection, message)
    // The id list is the block's last expression, so performSuspending hands it back as the
    // method's result.
    _result
  }

  /**
   * Returns every row of the table, with no filter and no ORDER BY, so the row order is whatever
   * SQLite produces. An empty table gives an empty list. Every column is loaded, so the cost grows
   * with the whole table rather than with one chat.
   */
  public override suspend fun getChatHistoryMsgChannels(): List<MessageEntity> {
    val _sql: String = "SELECT * FROM zohochathistorymessage"
    // Read-only, with no transaction. The lambda's last expression becomes the value of
    // performSuspending and therefore of this method.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once, before stepping, and each row is then read
        // by index. getColumnIndexOrThrow throws if a name is missing from the result. With SELECT
        // * that can only happen if the table itself lacks the column, and the throw then comes
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        // Starts empty and gains one MessageEntity per step, so zero rows give an empty list
        // rather than null.
        val _result: MutableList<MessageEntity> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        // Values must be read before the next step call, because stepping moves the statement to
        // the next row.
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: Int
          // _id is read as a Long and narrowed with toInt, which keeps the low 32 bits, so an id
          // beyond the Int range would come back changed. For example, 4294967297 would be read as
          // 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          // ZUID and CHATID feed non-null constructor parameters, so they are read with getText
          // and no isNull test, mirroring the insert side, which binds them without a null branch.
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          // For each nullable column, isNull is tested first and the value is fetched only when
          // the column is not NULL. That is what turns SQL NULL into Kotlin null instead of a
          // converted default such as an empty string or 0.
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          // TYPE is read without an isNull test into a non-null Int, matching the unconditional
          // binding in the insert adapter.
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          // Arguments are positional, in the same order as the insert columns from _id to
          // UPLOAD_CONFIG. Swapping two values of the same type, such as two String? columns,
          // would still compile but would put data into the wrong property.
          _item = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
          _result.add(_item)
        }
        // The list is built fully before the statement closes, so callers receive plain objects
        // and never hold an open cursor.
        _result
      } finally {
        // close runs whether reading succeeded or threw, so the prepared statement is released
        // before the connection goes back to Room.
        _stmt.close()
      }
    }
  }

  /**
   * Returns META per CHATID for rows whose STIME is in lmTimes and whose STATUS equals status. The
   * SQL is assembled on each call because the IN list needs one placeholder per element: three
   * times give "STIME IN (?,?,?) AND STATUS= ?". The call blocks the calling thread until the read
   * completes.
   */
  public override fun getMessageMeta(lmTimes: List<Long>, status: Int): Map<String, String?> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT META, CHATID FROM zohochathistorymessage where STIME IN (")
    val _inputSize: Int = lmTimes.size
    // appendPlaceholders writes one "?" per element, separated by commas. For an empty lmTimes it
    // writes nothing, giving "IN ()", which SQLite accepts and treats as matching no row, so the
    // result is an empty map.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND STATUS= ")
    // The status placeholder always follows the list, so its position depends on how many times
    // were passed.
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the times to positions 1 through lmTimes.size in list order. A duplicate time is
        // bound twice and matches the same rows as before, so it does not change the result.
        for (_item: Long in lmTimes) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Computed from the list size instead of continuing from the loop counter. With three
        // times the status goes to position 4; with an empty list it goes to position 1.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, status.toLong())
        // CHATID is the map key and META the value. Both are found by name, since the SELECT lists
        // META first and CHATID second.
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        // Keyed by CHATID, so several matching rows of one chat collapse into a single entry. The
        // query has no ORDER BY, so which of those rows is read first is up to SQLite.
        val _result: MutableMap<String, String?> = mutableMapOf<String, String?>()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfChatId)
          // A NULL META always writes null for its chat, replacing any text stored earlier. Trace
          // for chat c1 with rows in the order "a", NULL, "b": after "a" the map holds c1="a", the
          // NULL row sets c1=null, and "b" is then skipped because the key already exists, so c1
          // ends as null.
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _result.put(_key, null)
            continue
          }
          val _value: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _value = null
          } else {
            _value = _stmt.getText(_columnIndexOfMeta)
          }
          // A non-NULL META is stored only when the chat has no entry yet. So the first non-NULL
          // text wins, unless a later NULL row for the same chat replaces it.
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending form of getMessageMeta. It uses the same SQL, binding and map rules, but suspends
   * the caller instead of blocking the thread while the read runs.
   */
  public override suspend fun getMessageMetaInSus(lmTimes: List<Long>, status: Int): Map<String, String?> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT META, CHATID FROM zohochathistorymessage where STIME IN (")
    val _inputSize: Int = lmTimes.size
    // With an empty lmTimes this also builds "IN ()", matches no row and returns an empty map.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND STATUS= ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in lmTimes) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // The status position is 1 plus the list size; two times, for example, put status at
        // position 3.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, status.toLong())
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _result: MutableMap<String, String?> = mutableMapOf<String, String?>()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfChatId)
          // Same overwrite rule as getMessageMeta: a NULL META row sets its chat to null even
          // after text was stored, and any later text for that chat is then ignored.
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _result.put(_key, null)
            continue
          }
          val _value: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _value = null
          } else {
            _value = _stmt.getText(_columnIndexOfMeta)
          }
          // Text is kept only for a chat that has no entry yet, so earlier text is never replaced
          // by later text.
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts all rows whose CHATID equals chId exactly. Unlike fetchMeta or getMessage it compares
   * with =, so letter case matters and the characters % and _ are matched literally.
   */
  public override fun getMessageCount(chId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM zohochathistorymessage where CHATID=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: Int
        // COUNT(*) returns one row even for a chat that has no messages, and for such a chat the
        // value is 0. The else branch only covers step returning false.
        if (_stmt.step()) {
          // The count is read from column 0 as a Long and narrowed to Int.
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the CHATID of each chat that has at least one row with STATUS 25. DISTINCT lists each
   * chat once, however many such rows it has, and the values are chat ids, not message ids. With
   * no ORDER BY, the list order is up to SQLite.
   */
  public override fun getFailedMsgIds(): List<String> {
    val _sql: String = "SELECT DISTINCT CHATID FROM zohochathistorymessage WHERE STATUS = 25"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Only one column is selected, so it is read at index 0 without a name lookup.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending twin of getFailedMsgIds, with the same SQL and the same distinct list of CHATID
   * values.
   */
  public override suspend fun getFailedMsgIdsInSus(): List<String> {
    val _sql: String = "SELECT DISTINCT CHATID FROM zohochathistorymessage WHERE STATUS = 25"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Index 0 is the single CHATID column of the DISTINCT query.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns META of the first row whose MSGID and CHATID match the arguments with LIKE. SQLite's
   * LIKE ignores ASCII letter case and treats % and _ in the arguments as wildcards, so a msgId of
   * "A_1" also matches "a21". Null comes back both when no row matches and when the matching row's
   * META is NULL, so callers cannot tell those two cases apart.
   */
  public override fun fetchMeta(msgId: String, chatId: String): String? {
    val _sql: String = "select META from zohochathistorymessage where MSGID like ? AND CHATID like ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // msgId goes first and chatId second, the order in which MSGID and CHATID appear in the
        // WHERE clause.
        _stmt.bindText(_argIndex, msgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads one full MessageEntity by msgId and chatId, both compared with LIKE, and returns null
   * when no row matches. It suspends the caller while the read runs.
   */
  public override suspend fun getMessage(msgId: String, chatId: String): MessageEntity? {
    val _sql: String = "select * from zohochathistorymessage where MSGID like ? AND CHATID like ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, msgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
        // All 33 names are resolved before step, so a missing column throws even when the query
        // would return no row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        val _result: MessageEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          // Built with the same positional argument order as every other full-row read in this
          // class.
          _result = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup by MSGID alone, compared with LIKE, across every chat. If two chats hold a
   * matching MSGID, the first row SQLite returns is used. Returns null when nothing matches.
   */
  public override fun getMessage(clientMessageId: String): MessageEntity? {
    val _sql: String = "select * from zohochathistorymessage where MSGID like ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A single placeholder, at position 1.
        _stmt.bindText(_argIndex, clientMessageId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        val _result: MessageEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _result = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the MESSAGE text of the first row whose CHATID and MSGID match the arguments with
   * LIKE. The result is null when no row matches and also when MESSAGE is NULL.
   */
  public override suspend fun getMessageObject(chatId: String, clientMessageId: String): String? {
    val _sql: String = "select MESSAGE from zohochathistorymessage where CHATID like ? AND MSGID like ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Here chatId is bound first, because CHATID comes before MSGID in this WHERE clause,
        // while getMessage binds the two the other way round to match its own SQL. Swapping the
        // two binds would compare each value against the wrong column.
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        _stmt.bindText(_argIndex, clientMessageId)
        val _result: String?
        if (_stmt.step()) {
          // Column 0 is MESSAGE, the only selected column.
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking form of the suspending getMessage(msgId, chatId). The SQL, the LIKE matching and the
   * row conversion are the same, and it returns null when nothing matches.
   */
  public override fun getMessageOld(msgId: String, chatId: String): MessageEntity? {
    val _sql: String = "select * from zohochathistorymessage where MSGID like ? AND CHATID like ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // msgId at 1 and chatId at 2, following MSGID and CHATID in the WHERE clause.
        _stmt.bindText(_argIndex, msgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        val _result: MessageEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _result = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row of one chat whose TYPE equals any of the four codes passed in and whose
   * STATUS equals status. The codes come from the caller, so this method does not depend on what
   * each TYPE value stands for. The order is unspecified, and an empty list means nothing matched.
   */
  public override fun getRemainingAttachments(
    chatId: String,
    attImageType: Int,
    attAudioType: Int,
    attOtherType: Int,
    attVideoType: Int,
    status: Int,
  ): List<MessageEntity> {
    // The parentheses around the four TYPE tests matter. Without them AND binds tighter than OR,
    // so the CHATID test would apply only to the first TYPE comparison and the STATUS test only to
    // the last, letting rows of other chats or other statuses through.
    val _sql: String = "SELECT * FROM zohochathistorymessage WHERE CHATID = ? AND (TYPE = ? OR TYPE  = ? OR TYPE   = ? OR TYPE  = ? ) AND STATUS = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Positions 1 to 6 follow the SQL: chatId, then the image, audio, other and video codes,
        // then status. Passing the same code twice just repeats one test.
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, attImageType.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, attAudioType.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, attOtherType.toLong())
        _argIndex = 5
        _stmt.bindLong(_argIndex, attVideoType.toLong())
        _argIndex = 6
        // status takes the last fixed position, 6.
        _stmt.bindLong(_argIndex, status.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        // Every matching row is added; there is no limit.
        val _result: MutableList<MessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          // Positional constructor call in the shared column order.
          _item = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies the same filter as the six-argument overload and also excludes rows whose STIME
   * appears in sTimeList. The SQL is built on each call because the NOT IN list needs one
   * placeholder per entry.
   */
  public override fun getRemainingAttachments(
    chatId: String,
    attImageType: Int,
    attAudioType: Int,
    attOtherType: Int,
    attVideoType: Int,
    status: Int,
    sTimeList: List<String>,
  ): List<MessageEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The fixed part ends with "STIME not in (", and the closing parenthesis is appended after the
    // placeholders.
    _stringBuilder.append("SELECT * FROM zohochathistorymessage WHERE CHATID  = ? AND (TYPE = ? OR TYPE  = ? OR TYPE   = ? OR TYPE  = ? ) AND STATUS = ? AND STIME not in (")
    val _inputSize: Int = sTimeList.size
    // For an empty sTimeList this produces "not in ()", which SQLite treats as true for every row,
    // so the result equals that of the six-argument overload.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, attImageType.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, attAudioType.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, attOtherType.toLong())
        _argIndex = 5
        _stmt.bindLong(_argIndex, attVideoType.toLong())
        _argIndex = 6
        _stmt.bindLong(_argIndex, status.toLong())
        // List entries start at position 7, after the six fixed arguments, so two entries take
        // positions 7 and 8.
        _argIndex = 7
        for (_item: String in sTimeList) {
          // Entries are bound as text, in list order.
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        val _result: MutableList<MessageEntity> = mutableListOf()
        // Collects every row that passed both the filter and the exclusion list.
        while (_stmt.step()) {
          val _item_1: MessageEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _item_1 = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row of chatId whose TYPE is the literal 2, in unspecified order. The type code
   * is written into the SQL, not passed in, so the caller cannot choose another code.
   */
  public override fun getVideoAttachments(chatId: String): List<MessageEntity> {
    val _sql: String = "SELECT * FROM zohochathistorymessage WHERE CHATID = ? AND TYPE = 2"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // chatId is compared with =, so it must match CHATID exactly, including letter case.
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        val _result: MutableList<MessageEntity> = mutableListOf()
        // One entity per row; an empty list means the chat has no row with that TYPE.
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _item = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports whether chatId has any row with status 23. EXISTS lets SQLite stop at the first match
   * and always yields a single value, 0 or 1.
   */
  public override fun hasPreviousDeliveredMessages(chatId: String?): Boolean {
    // The lower-case chatid and status name the same columns as CHATID and STATUS, since SQLite
    // identifiers are case-insensitive.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM zohochathistorymessage WHERE chatid = ? AND status = 23)"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null chatId is bound as SQL NULL. In SQL, "chatid = NULL" is never true, so the method
        // then returns false, even if rows with a NULL CHATID exist.
        if (chatId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, chatId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          // Any non-zero value counts as true; EXISTS gives exactly 1 when a row matches.
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps STIME to STAR for every row whose STIME is in serverTime. A time with no row is absent
   * from the map, and an empty list builds "IN ()" and returns an empty map.
   */
  public override fun getStarValues(serverTime: List<Long>): Map<Long, Int?> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT STIME, STAR FROM zohochathistorymessage WHERE  STIME IN (")
    val _inputSize: Int = serverTime.size
    // One placeholder per requested time, so three times give "IN (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Times are bound to positions 1 onward in list order; there are no other parameters.
        for (_item: Long in serverTime) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfSTIME: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfSTAR: Int = getColumnIndexOrThrow(_stmt, "STAR")
        // Keyed by STIME, so rows that share a server time collapse into one entry.
        val _result: MutableMap<Long, Int?> = mutableMapOf<Long, Int?>()
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfSTIME)
          // A NULL STAR always puts null for its time, replacing an earlier value. For rows with
          // STAR 1 and then NULL at the same STIME, the entry ends as null.
          if (_stmt.isNull(_columnIndexOfSTAR)) {
            _result.put(_key, null)
            continue
          }
          val _value: Int?
          if (_stmt.isNull(_columnIndexOfSTAR)) {
            _value = null
          } else {
            _value = _stmt.getLong(_columnIndexOfSTAR).toInt()
          }
          // A non-NULL STAR is stored only when the time has no entry yet, so once a key exists,
          // later non-NULL values are ignored.
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the largest STIME among the rows of chid and zuid whose TYPE is 0, or null when no row
   * matches. The call blocks the calling thread.
   */
  public override fun getLatestMessageTime(chid: String, zuid: String): Long? {
    // ORDER BY STIME DESC with LIMIT 1 picks the newest row. SQLite sorts NULL below every other
    // value, so a NULL STIME is chosen only when every matching row has NULL STIME, and the result
    // is then null too.
    val _sql: String = "SELECT STIME FROM zohochathistorymessage WHERE chatid = ? AND zuid = ? AND type = 0 ORDER BY STIME DESC limit 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chid)
        _argIndex = 2
        // chid is bound at position 1 and zuid at 2, both compared with =.
        _stmt.bindText(_argIndex, zuid)
        val _result: Long?
        if (_stmt.step()) {
          // Null covers both "no matching row" and "the chosen row has NULL STIME".
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows from every chat whose STATUS is either status or notSentStatus and whose
   * TEMP_SEND_MESSAGE_API_STATUS is not apiSuccessStatus, oldest STIME first.
   */
  public override suspend fun getResendingMessages(
    status: Int,
    notSentStatus: Int,
    apiSuccessStatus: Int,
  ): List<MessageEntity> {
    // The IS NULL test is needed because "x != ?" evaluates to NULL, not true, when x is NULL.
    // Without it, rows that never had an API status stored would be dropped. ORDER BY STIME
    // ascending puts rows with NULL STIME first.
    val _sql: String = "SELECT * from zohochathistorymessage WHERE (STATUS= ? OR STATUS = ?) AND (TEMP_SEND_MESSAGE_API_STATUS != ? OR TEMP_SEND_MESSAGE_API_STATUS IS NULL) ORDER BY STIME"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Positions follow the SQL: status, then notSentStatus, then apiSuccessStatus. Passing the
        // same value for the first two just repeats one test.
        _stmt.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, notSentStatus.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, apiSuccessStatus.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        // Rows are appended in sorted order, so the list runs oldest first.
        val _result: MutableList<MessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _item = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row of chatId with the given STATUS, sorted by ascending STIME. CHATID is
   * compared with =, so the match is exact.
   */
  public override suspend fun getMessages(chatId: String, status: Int): List<MessageEntity> {
    val _sql: String = "SELECT * FROM zohochathistorymessage WHERE CHATID = ? AND STATUS = ? ORDER BY STIME"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // chatId at 1 and status at 2, the order of the WHERE clause.
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, status.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndexOrThrow(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndexOrThrow(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndexOrThrow(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndexOrThrow(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndexOrThrow(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndexOrThrow(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndexOrThrow(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndexOrThrow(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndexOrThrow(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndexOrThrow(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndexOrThrow(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndexOrThrow(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndexOrThrow(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndexOrThrow(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndexOrThrow(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndexOrThrow(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_CONFIG")
        val _result: MutableList<MessageEntity> = mutableListOf()
        // Rows arrive in STIME order and keep that order in the list.
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          val _tmpMessageBody: String?
          if (_stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody = null
          } else {
            _tmpMessageBody = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSentTime: Long?
          if (_stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _item = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns UPLOAD_CONFIG for the row matching chatId and msgId exactly, with = rather than LIKE.
   * The result is null when no row matches or when the column is NULL, for example after
   * updateMessageAndFilePath has cleared it.
   */
  public override suspend fun getUploadConfig(chatId: String, msgId: String): String? {
    val _sql: String = "SELECT UPLOAD_CONFIG FROM zohochathistorymessage WHERE CHATID = ? AND MSGID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        // chatId is bound at 1 and msgId at 2, matching the order in the WHERE clause.
        _stmt.bindText(_argIndex, msgId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns LOCAL_TRANSCRIPT for the row whose CHATID equals chatId and whose MSGUID, not MSGID,
   * equals clientMessageId. The result is null when nothing matches or when the transcript is
   * NULL.
   */
  public override suspend fun getLocalTranscript(chatId: String, clientMessageId: String): String? {
    val _sql: String = "select LOCAL_TRANSCRIPT from zohochathistorymessage where CHATID = ? AND MSGUID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        // clientMessageId is compared with MSGUID, the same column updateLocalTranscript matches
        // on.
        _stmt.bindText(_argIndex, clientMessageId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same lookup as getLocalTranscript, but returns REMOTE_TRANSCRIPT, the column that
   * updateRemoteTranscript writes.
   */
  public override suspend fun getRemoteTranscript(chatId: String, clientMessageId: String): String? {
    val _sql: String = "select REMOTE_TRANSCRIPT from zohochathistorymessage where CHATID = ? AND MSGUID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        // Matched against MSGUID with =, so the id must be exact.
        _stmt.bindText(_argIndex, clientMessageId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets META for rows matched by LIKE on MSGID and CHATID, inside a write transaction, and
   * returns how many rows changed. Because of LIKE, wildcard characters in msgId or chatId can
   * update more than one row, and the return value reports that count.
   */
  public override fun updateMeta(
    meta: String?,
    msgId: String,
    chatId: String,
  ): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistorymessage SET META= ? where MSGID like ? AND CHATID like ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // A null meta clears META to NULL, after which fetchMeta returns null for the row.
      if (meta == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, meta)
      }
      _argIndex = 2
      // msgId at position 2 and chatId at 3; position 1 holds the new META value.
      _stmt.bindText(_argIndex, msgId)
      _argIndex = 3
      _stmt.bindText(_argIndex, chatId)
      // One step runs the UPDATE; it produces no result rows.
      _stmt.step()
      // getTotalChangedRows reads the connection's change count for the statement just run, and it
      // is the block's value. Zero means nothing matched; two means two rows were updated.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets STATUS on every row whose MSGID equals clientMessageId exactly, in any chat, inside a
   * write transaction. It returns Unit, so callers cannot see whether any row matched.
   */
  public override suspend fun updateMessageStatus(clientMessageId: String, status: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistorymessage SET STATUS = ? WHERE MSGID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, status.toLong())
      _argIndex = 2
      // The new status is bound at 1 and the id at 2, the order of SET and WHERE in the SQL.
      _stmt.bindText(_argIndex, clientMessageId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes TEMP_SEND_MESSAGE_API_STATUS for rows whose MSGID equals clientMsgId exactly. Once the
   * column equals the apiSuccessStatus passed to getResendingMessages, the row no longer appears
   * in that query.
   */
  public override suspend fun updateTempMessageSentApiStatus(clientMsgId: String, status: Int):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistorymessage SET TEMP_SEND_MESSAGE_API_STATUS = ? WHERE MSGID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, status.toLong())
      _argIndex = 2
      // The status is bound at 1 and clientMsgId at 2.
      _stmt.bindText(_argIndex, clientMsgId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Moves every row from oldStatus to newStatus in one statement, across all chats. For example, 3
   * rows at oldStatus all end at newStatus, and equal arguments leave every value as it was.
   * Nothing is returned.
   */
  public override suspend fun resetMessageSendingState(newStatus: Int, oldStatus: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistorymessage SET STATUS = ? WHERE STATUS = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newStatus.toLong())
      _argIndex = 2
      // oldStatus goes to the WHERE placeholder at position 2; position 1 holds the value being
      // written.
      _stmt.bindLong(_argIndex, oldStatus.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Rewrites MESSAGE and FILEPATH and clears UPLOAD_CONFIG for the row matching msgId and chatId
   * exactly. All three changes happen in one UPDATE inside a write transaction, so no reader sees
   * only some of them. Afterwards getUploadConfig returns null for that row.
   */
  public override suspend fun updateMessageAndFilePath(
    chatId: String,
    msgId: String,
    message: String,
    filePath: String?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistorymessage SET MESSAGE = ?, FILEPATH = ?, UPLOAD_CONFIG = null WHERE MSGID = ? AND CHATID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, message)
      _argIndex = 2
      // A null filePath clears FILEPATH. message is non-null and is always bound as text.
      if (filePath == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, filePath)
      }
      _argIndex = 3
      _stmt.bindText(_argIndex, msgId)
      _argIndex = 4
      // CHATID comes last because it is the last placeholder in the SQL.
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking write of TEMP_INFO for rows whose MSGUID equals msguid exactly. tempInfo is non-null,
   * so this method cannot set the column back to NULL, and nothing is returned.
   */
  public override fun updateTempInfo(tempInfo: String, msguid: String) : Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistorymessage SET TEMP_INFO = ? WHERE MSGUID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tempInfo)
      _argIndex = 2
      // msguid is bound at 2, after the new value at 1.
      _stmt.bindText(_argIndex, msguid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets LOCAL_TRANSCRIPT for rows whose MSGUID equals msgId and whose CHATID equals chatId, both
   * exactly, and returns the changed-row count. The parameter named msgId is compared with MSGUID,
   * the column getLocalTranscript matches.
   */
  public override fun updateLocalTranscript(
    localTranscript: String?,
    msgId: String,
    chatId: String,
  ): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistorymessage SET LOCAL_TRANSCRIPT= ? where MSGUID = ? AND CHATID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Null clears the transcript, after which getLocalTranscript returns null.
      if (localTranscript == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, localTranscript)
      }
      _argIndex = 2
      _stmt.bindText(_argIndex, msgId)
      _argIndex = 3
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
      // Zero here means no row had that MSGUID in that chat.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Suspending counterpart for REMOTE_TRANSCRIPT, with the same matching on MSGUID and CHATID and
   * the same changed-row count as its result.
   */
  public override suspend fun updateRemoteTranscript(
    remoteTranscript: String?,
    msgId: String,
    chatId: String,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zohochathistorymessage SET REMOTE_TRANSCRIPT= ? where MSGUID = ? AND CHATID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Null clears REMOTE_TRANSCRIPT, after which getRemoteTranscript returns null.
      if (remoteTranscript == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, remoteTranscript)
      }
      _argIndex = 2
      _stmt.bindText(_argIndex, msgId)
      _argIndex = 3
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
      // The count of rows whose REMOTE_TRANSCRIPT was written.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs a caller-built query and maps each row to a MessageEntityWithMsgVersionEntity, which is a
   * full MessageEntity plus the MSG and EDITTIME columns. Since the projection is not fixed,
   * columns are looked up leniently and missing ones get defaults, except EDITTIME, ZUID and
   * CHATID, which must be present.
   */
  public override fun getChatHistoryWithMsgVersion(query: SupportSQLiteQuery):
      List<MessageEntityWithMsgVersionEntity> {
    // copyFrom copies the SQL and the bound arguments of the SupportSQLiteQuery. toRoomRawQuery
    // turns them into a query whose binding function can be replayed on the prepared statement.
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments must be bound before the first step; this call applies the caller's values to
        // their placeholders.
        _internalQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 instead of throwing when a name is absent, so every read below
        // first checks for -1 before touching the column.
        val _columnIndexOfMsg: Int = getColumnIndex(_stmt, "MSG")
        val _columnIndexOfEdittime: Int = getColumnIndex(_stmt, "EDITTIME")
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "_id")
        val _columnIndexOfZuid: Int = getColumnIndex(_stmt, "ZUID")
        val _columnIndexOfCid: Int = getColumnIndex(_stmt, "CHATID")
        val _columnIndexOfDeliveryName: Int = getColumnIndex(_stmt, "DNAME")
        val _columnIndexOfMessageBody: Int = getColumnIndex(_stmt, "MESSAGE")
        val _columnIndexOfType: Int = getColumnIndex(_stmt, "TYPE")
        val _columnIndexOfSentTime: Int = getColumnIndex(_stmt, "STIME")
        val _columnIndexOfMessageId: Int = getColumnIndex(_stmt, "MSGID")
        val _columnIndexOfIsPrivate: Int = getColumnIndex(_stmt, "ISPRIVATE")
        val _columnIndexOfStatus: Int = getColumnIndex(_stmt, "STATUS")
        val _columnIndexOfMeta: Int = getColumnIndex(_stmt, "META")
        val _columnIndexOfStar: Int = getColumnIndex(_stmt, "STAR")
        val _columnIndexOfFilePath: Int = getColumnIndex(_stmt, "FILEPATH")
        val _columnIndexOfLmTime: Int = getColumnIndex(_stmt, "LMTIME")
        val _columnIndexOfIsTemp: Int = getColumnIndex(_stmt, "ISTEMP")
        val _columnIndexOfMessageUid: Int = getColumnIndex(_stmt, "MSGUID")
        val _columnIndexOfModifiedTime: Int = getColumnIndex(_stmt, "MODIFIED")
        val _columnIndexOfFailShown: Int = getColumnIndex(_stmt, "FAILSHOWN")
        val _columnIndexOfRevision: Int = getColumnIndex(_stmt, "REVISION")
        val _columnIndexOfVisibility: Int = getColumnIndex(_stmt, "VISIBILITY")
        val _columnIndexOfTranslate: Int = getColumnIndex(_stmt, "TRANSLATE")
        val _columnIndexOfIsRead: Int = getColumnIndex(_stmt, "IS_READ")
        val _columnIndexOfIsPostInParent: Int = getColumnIndex(_stmt, "IS_POST_IN_PARENT")
        val _columnIndexOfIsOverflow: Int = getColumnIndex(_stmt, "IS_OVERFLOW")
        val _columnIndexOfPartialMessage: Int = getColumnIndex(_stmt, "PARTIAL_MESSAGE")
        val _columnIndexOfIsModerated: Int = getColumnIndex(_stmt, "IS_MODERATED")
        val _columnIndexOfLocalTranscript: Int = getColumnIndex(_stmt, "LOCAL_TRANSCRIPT")
        val _columnIndexOfRemoteTranscript: Int = getColumnIndex(_stmt, "REMOTE_TRANSCRIPT")
        val _columnIndexOfDlpStatus: Int = getColumnIndex(_stmt, "DLP_STATUS")
        val _columnIndexOfTempInfo: Int = getColumnIndex(_stmt, "TEMP_INFO")
        val _columnIndexOfTempSendMessageApiSuccess: Int = getColumnIndex(_stmt, "TEMP_SEND_MESSAGE_API_STATUS")
        val _columnIndexOfSpanIndexInfo: Int = getColumnIndex(_stmt, "SPAN_INDEX_INFO")
        val _columnIndexOfUploadConfig: Int = getColumnIndex(_stmt, "UPLOAD_CONFIG")
        val _result: MutableList<MessageEntityWithMsgVersionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageEntityWithMsgVersionEntity
          // MSG becomes the version's own message text, kept apart from MESSAGE, which goes into
          // the entity. A missing or NULL MSG gives null.
          val _tmpMessageBody_1: String?
          if (_columnIndexOfMsg == -1 || _stmt.isNull(_columnIndexOfMsg)) {
            _tmpMessageBody_1 = null
          } else {
            _tmpMessageBody_1 = _stmt.getText(_columnIndexOfMsg)
          }
          // EDITTIME feeds a non-null String, so its absence throws IllegalStateException through
          // error. The check sits inside the loop, so a query that returns no rows never reaches
          // it and yields an empty list even without the column.
          if (_columnIndexOfEdittime == -1) {
            error("Missing column 'EDITTIME' for a NON-NULL value, column not found in result.")
          }
          val _tmpEditTime: String
          _tmpEditTime = _stmt.getText(_columnIndexOfEdittime)
          val _tmpId: Int
          // A missing _id column gives 0 instead of an error; TYPE is the only other column here
          // with a numeric default.
          if (_columnIndexOfId == -1) {
            _tmpId = 0
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpZuid: String
          // ZUID is required, like EDITTIME, and its absence throws on the first row.
          if (_columnIndexOfZuid == -1) {
            error("Missing column 'ZUID' for a NON-NULL value, column not found in result.")
          }
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpCid: String
          // CHATID is also required and throws on the first row when absent.
          if (_columnIndexOfCid == -1) {
            error("Missing column 'CHATID' for a NON-NULL value, column not found in result.")
          }
          _tmpCid = _stmt.getText(_columnIndexOfCid)
          val _tmpDeliveryName: String?
          if (_columnIndexOfDeliveryName == -1 || _stmt.isNull(_columnIndexOfDeliveryName)) {
            _tmpDeliveryName = null
          } else {
            _tmpDeliveryName = _stmt.getText(_columnIndexOfDeliveryName)
          }
          // MESSAGE keeps its usual role as the entity's message body, separate from MSG above.
          val _tmpMessageBody_2: String?
          if (_columnIndexOfMessageBody == -1 || _stmt.isNull(_columnIndexOfMessageBody)) {
            _tmpMessageBody_2 = null
          } else {
            _tmpMessageBody_2 = _stmt.getText(_columnIndexOfMessageBody)
          }
          val _tmpType: Int
          // TYPE defaults to 0 when the query does not select it, so callers see such rows as TYPE
          // 0.
          if (_columnIndexOfType == -1) {
            _tmpType = 0
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpSentTime: Long?
          if (_columnIndexOfSentTime == -1 || _stmt.isNull(_columnIndexOfSentTime)) {
            _tmpSentTime = null
          } else {
            _tmpSentTime = _stmt.getLong(_columnIndexOfSentTime)
          }
          val _tmpMessageId: String?
          if (_columnIndexOfMessageId == -1 || _stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null
          } else {
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          }
          val _tmpIsPrivate: Int?
          if (_columnIndexOfIsPrivate == -1 || _stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpStatus: Int?
          if (_columnIndexOfStatus == -1 || _stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          }
          val _tmpMeta: String?
          if (_columnIndexOfMeta == -1 || _stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpStar: Int?
          if (_columnIndexOfStar == -1 || _stmt.isNull(_columnIndexOfStar)) {
            _tmpStar = null
          } else {
            _tmpStar = _stmt.getLong(_columnIndexOfStar).toInt()
          }
          val _tmpFilePath: String?
          if (_columnIndexOfFilePath == -1 || _stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpLmTime: Int?
          if (_columnIndexOfLmTime == -1 || _stmt.isNull(_columnIndexOfLmTime)) {
            _tmpLmTime = null
          } else {
            _tmpLmTime = _stmt.getLong(_columnIndexOfLmTime).toInt()
          }
          val _tmpIsTemp: Int?
          if (_columnIndexOfIsTemp == -1 || _stmt.isNull(_columnIndexOfIsTemp)) {
            _tmpIsTemp = null
          } else {
            _tmpIsTemp = _stmt.getLong(_columnIndexOfIsTemp).toInt()
          }
          val _tmpMessageUid: String?
          if (_columnIndexOfMessageUid == -1 || _stmt.isNull(_columnIndexOfMessageUid)) {
            _tmpMessageUid = null
          } else {
            _tmpMessageUid = _stmt.getText(_columnIndexOfMessageUid)
          }
          val _tmpModifiedTime: Int?
          if (_columnIndexOfModifiedTime == -1 || _stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime).toInt()
          }
          val _tmpFailShown: Int?
          if (_columnIndexOfFailShown == -1 || _stmt.isNull(_columnIndexOfFailShown)) {
            _tmpFailShown = null
          } else {
            _tmpFailShown = _stmt.getLong(_columnIndexOfFailShown).toInt()
          }
          val _tmpRevision: Int?
          if (_columnIndexOfRevision == -1 || _stmt.isNull(_columnIndexOfRevision)) {
            _tmpRevision = null
          } else {
            _tmpRevision = _stmt.getLong(_columnIndexOfRevision).toInt()
          }
          val _tmpVisibility: Int?
          if (_columnIndexOfVisibility == -1 || _stmt.isNull(_columnIndexOfVisibility)) {
            _tmpVisibility = null
          } else {
            _tmpVisibility = _stmt.getLong(_columnIndexOfVisibility).toInt()
          }
          val _tmpTranslate: String?
          if (_columnIndexOfTranslate == -1 || _stmt.isNull(_columnIndexOfTranslate)) {
            _tmpTranslate = null
          } else {
            _tmpTranslate = _stmt.getText(_columnIndexOfTranslate)
          }
          val _tmpIsRead: Int?
          if (_columnIndexOfIsRead == -1 || _stmt.isNull(_columnIndexOfIsRead)) {
            _tmpIsRead = null
          } else {
            _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
          }
          val _tmpIsPostInParent: Int?
          if (_columnIndexOfIsPostInParent == -1 || _stmt.isNull(_columnIndexOfIsPostInParent)) {
            _tmpIsPostInParent = null
          } else {
            _tmpIsPostInParent = _stmt.getLong(_columnIndexOfIsPostInParent).toInt()
          }
          val _tmpIsOverflow: Int?
          if (_columnIndexOfIsOverflow == -1 || _stmt.isNull(_columnIndexOfIsOverflow)) {
            _tmpIsOverflow = null
          } else {
            _tmpIsOverflow = _stmt.getLong(_columnIndexOfIsOverflow).toInt()
          }
          val _tmpPartialMessage: String?
          if (_columnIndexOfPartialMessage == -1 || _stmt.isNull(_columnIndexOfPartialMessage)) {
            _tmpPartialMessage = null
          } else {
            _tmpPartialMessage = _stmt.getText(_columnIndexOfPartialMessage)
          }
          val _tmpIsModerated: Int?
          if (_columnIndexOfIsModerated == -1 || _stmt.isNull(_columnIndexOfIsModerated)) {
            _tmpIsModerated = null
          } else {
            _tmpIsModerated = _stmt.getLong(_columnIndexOfIsModerated).toInt()
          }
          val _tmpLocalTranscript: String?
          if (_columnIndexOfLocalTranscript == -1 || _stmt.isNull(_columnIndexOfLocalTranscript)) {
            _tmpLocalTranscript = null
          } else {
            _tmpLocalTranscript = _stmt.getText(_columnIndexOfLocalTranscript)
          }
          val _tmpRemoteTranscript: String?
          if (_columnIndexOfRemoteTranscript == -1 || _stmt.isNull(_columnIndexOfRemoteTranscript)) {
            _tmpRemoteTranscript = null
          } else {
            _tmpRemoteTranscript = _stmt.getText(_columnIndexOfRemoteTranscript)
          }
          val _tmpDlpStatus: String?
          if (_columnIndexOfDlpStatus == -1 || _stmt.isNull(_columnIndexOfDlpStatus)) {
            _tmpDlpStatus = null
          } else {
            _tmpDlpStatus = _stmt.getText(_columnIndexOfDlpStatus)
          }
          val _tmpTempInfo: String?
          if (_columnIndexOfTempInfo == -1 || _stmt.isNull(_columnIndexOfTempInfo)) {
            _tmpTempInfo = null
          } else {
            _tmpTempInfo = _stmt.getText(_columnIndexOfTempInfo)
          }
          val _tmpTempSendMessageApiSuccess: Int?
          if (_columnIndexOfTempSendMessageApiSuccess == -1 ||
              _stmt.isNull(_columnIndexOfTempSendMessageApiSuccess)) {
            _tmpTempSendMessageApiSuccess = null
          } else {
            _tmpTempSendMessageApiSuccess = _stmt.getLong(_columnIndexOfTempSendMessageApiSuccess).toInt()
          }
          val _tmpSpanIndexInfo: String?
          if (_columnIndexOfSpanIndexInfo == -1 || _stmt.isNull(_columnIndexOfSpanIndexInfo)) {
            _tmpSpanIndexInfo = null
          } else {
            _tmpSpanIndexInfo = _stmt.getText(_columnIndexOfSpanIndexInfo)
          }
          val _tmpUploadConfig: String?
          if (_columnIndexOfUploadConfig == -1 || _stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          val _tmpMessageEntity: MessageEntity
          // The entity takes the MESSAGE value in _tmpMessageBody_2, not the MSG value.
          _tmpMessageEntity = MessageEntity(_tmpId,_tmpZuid,_tmpCid,_tmpDeliveryName,_tmpMessageBody_2,_tmpType,_tmpSentTime,_tmpMessageId,_tmpIsPrivate,_tmpStatus,_tmpMeta,_tmpStar,_tmpFilePath,_tmpLmTime,_tmpIsTemp,_tmpMessageUid,_tmpModifiedTime,_tmpFailShown,_tmpRevision,_tmpVisibility,_tmpTranslate,_tmpIsRead,_tmpIsPostInParent,_tmpIsOverflow,_tmpPartialMessage,_tmpIsModerated,_tmpLocalTranscript,_tmpRemoteTranscript,_tmpDlpStatus,_tmpTempInfo,_tmpTempSendMessageApiSuccess,_tmpSpanIndexInfo,_tmpUploadConfig)
          // The wrapper receives the entity, then MSG, then EDITTIME, in that constructor order.
          _item = MessageEntityWithMsgVersionEntity(_tmpMessageEntity,_tmpMessageBody_1,_tmpEditTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns an empty list because no column here needs a type converter: every value is bound and
   * read directly as a Long, an Int or a String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
