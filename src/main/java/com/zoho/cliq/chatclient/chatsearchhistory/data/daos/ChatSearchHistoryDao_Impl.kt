package com.zoho.cliq.chatclient.chatsearchhistory.`data`.daos

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.ChatSearchHistoryEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ChatSearchHistoryDao_Impl(
  __db: RoomDatabase,
) : ChatSearchHistoryDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  override suspend fun getChatSearchHistoryByChId(chatId: String): List<ChatSearchHistoryEntity> {
    val _sql: String = "SELECT * FROM zohochatsearchhistory WHERE ACTPARTSENDERID = ? ORDER BY LMTIME DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "TITLE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfLastMessageInfoJson: Int = getColumnIndexOrThrow(_stmt, "LMSGINFO")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfCursorId: Int = getColumnIndexOrThrow(_stmt, "CSTATUS")
        val _columnIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "SYNCTIME")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "UNREAD")
        val _columnIndexOfChatGroupId: Int = getColumnIndexOrThrow(_stmt, "CHAT_GROUPID")
        val _columnIndexOfActiveParticipants: Int =
            getColumnIndexOrThrow(_stmt, "ACTIVEPARTICIPANTS")
        val _columnIndexOfActivePartsSenderId: Int =
            getColumnIndexOrThrow(_stmt, "ACTPARTSENDERID")
        val _columnIndexOfTotalParticipants: Int =
            getColumnIndexOrThrow(_stmt, "PARTICIPANTSCOUNT")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfTyping: Int = getColumnIndexOrThrow(_stmt, "ISTYPING")
        val _columnIndexOfDraftMessage: Int = getColumnIndexOrThrow(_stmt, "DRAFT")
        val _columnIndexOfDraftTime: Int = getColumnIndexOrThrow(_stmt, "DRAFTTIME")
        val _columnIndexOfMuteInterval: Int = getColumnIndexOrThrow(_stmt, "MUTEINTERVAL")
        val _columnIndexOfChatCategory: Int = getColumnIndexOrThrow(_stmt, "CTYPE")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "DELETED")
        val _columnIndexOfUserStatus: Int = getColumnIndexOrThrow(_stmt, "USTATUS")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "PINNED")
        val _columnIndexOfIsCustomGroup: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOM_GROUP")
        val _columnIndexOfLastMessageInfoMapJson: Int = getColumnIndexOrThrow(_stmt, "LMSGMETA")
        val _columnIndexOfAdditionalInfo: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfMessageModifiedJson: Int = getColumnIndexOrThrow(_stmt, "MSGMODIFIED")
        val _columnIndexOfScrollTime: Int = getColumnIndexOrThrow(_stmt, "SCROLLTIME")
        val _result: MutableList<ChatSearchHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChatSearchHistoryEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpLastMessageInfoJson: String?
          if (_stmt.isNull(_columnIndexOfLastMessageInfoJson)) {
            _tmpLastMessageInfoJson = null
          } else {
            _tmpLastMessageInfoJson = _stmt.getText(_columnIndexOfLastMessageInfoJson)
          }
          val _tmpLastMessageTime: Long?
          if (_stmt.isNull(_columnIndexOfLastMessageTime)) {
            _tmpLastMessageTime = null
          } else {
            _tmpLastMessageTime = _stmt.getLong(_columnIndexOfLastMessageTime)
          }
          val _tmpCursorId: Int?
          if (_stmt.isNull(_columnIndexOfCursorId)) {
            _tmpCursorId = null
          } else {
            _tmpCursorId = _stmt.getLong(_columnIndexOfCursorId).toInt()
          }
          val _tmpSyncTime: Long?
          if (_stmt.isNull(_columnIndexOfSyncTime)) {
            _tmpSyncTime = null
          } else {
            _tmpSyncTime = _stmt.getLong(_columnIndexOfSyncTime)
          }
          val _tmpUnreadCount: Int?
          if (_stmt.isNull(_columnIndexOfUnreadCount)) {
            _tmpUnreadCount = null
          } else {
            _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          }
          val _tmpChatGroupId: Int?
          if (_stmt.isNull(_columnIndexOfChatGroupId)) {
            _tmpChatGroupId = null
          } else {
            _tmpChatGroupId = _stmt.getLong(_columnIndexOfChatGroupId).toInt()
          }
          val _tmpActiveParticipants: String?
          if (_stmt.isNull(_columnIndexOfActiveParticipants)) {
            _tmpActiveParticipants = null
          } else {
            _tmpActiveParticipants = _stmt.getText(_columnIndexOfActiveParticipants)
          }
          val _tmpActivePartsSenderId: String?
          if (_stmt.isNull(_columnIndexOfActivePartsSenderId)) {
            _tmpActivePartsSenderId = null
          } else {
            _tmpActivePartsSenderId = _stmt.getText(_columnIndexOfActivePartsSenderId)
          }
          val _tmpTotalParticipants: Int?
          if (_stmt.isNull(_columnIndexOfTotalParticipants)) {
            _tmpTotalParticipants = null
          } else {
            _tmpTotalParticipants = _stmt.getLong(_columnIndexOfTotalParticipants).toInt()
          }
          val _tmpSync: Int?
          if (_stmt.isNull(_columnIndexOfSync)) {
            _tmpSync = null
          } else {
            _tmpSync = _stmt.getLong(_columnIndexOfSync).toInt()
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpTyping: String?
          if (_stmt.isNull(_columnIndexOfTyping)) {
            _tmpTyping = null
          } else {
            _tmpTyping = _stmt.getText(_columnIndexOfTyping)
          }
          val _tmpDraftMessage: String?
          if (_stmt.isNull(_columnIndexOfDraftMessage)) {
            _tmpDraftMessage = null
          } else {
            _tmpDraftMessage = _stmt.getText(_columnIndexOfDraftMessage)
          }
          val _tmpDraftTime: Long?
          if (_stmt.isNull(_columnIndexOfDraftTime)) {
            _tmpDraftTime = null
          } else {
            _tmpDraftTime = _stmt.getLong(_columnIndexOfDraftTime)
          }
          val _tmpMuteInterval: Long?
          if (_stmt.isNull(_columnIndexOfMuteInterval)) {
            _tmpMuteInterval = null
          } else {
            _tmpMuteInterval = _stmt.getLong(_columnIndexOfMuteInterval)
          }
          val _tmpChatCategory: Int?
          if (_stmt.isNull(_columnIndexOfChatCategory)) {
            _tmpChatCategory = null
          } else {
            _tmpChatCategory = _stmt.getLong(_columnIndexOfChatCategory).toInt()
          }
          val _tmpDeleted: Int?
          if (_stmt.isNull(_columnIndexOfDeleted)) {
            _tmpDeleted = null
          } else {
            _tmpDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
          }
          val _tmpUserStatus: String?
          if (_stmt.isNull(_columnIndexOfUserStatus)) {
            _tmpUserStatus = null
          } else {
            _tmpUserStatus = _stmt.getText(_columnIndexOfUserStatus)
          }
          val _tmpPinned: String?
          if (_stmt.isNull(_columnIndexOfPinned)) {
            _tmpPinned = null
          } else {
            _tmpPinned = _stmt.getText(_columnIndexOfPinned)
          }
          val _tmpIsCustomGroup: Int?
          if (_stmt.isNull(_columnIndexOfIsCustomGroup)) {
            _tmpIsCustomGroup = null
          } else {
            _tmpIsCustomGroup = _stmt.getLong(_columnIndexOfIsCustomGroup).toInt()
          }
          val _tmpLastMessageInfoMapJson: String?
          if (_stmt.isNull(_columnIndexOfLastMessageInfoMapJson)) {
            _tmpLastMessageInfoMapJson = null
          } else {
            _tmpLastMessageInfoMapJson = _stmt.getText(_columnIndexOfLastMessageInfoMapJson)
          }
          val _tmpAdditionalInfo: String?
          if (_stmt.isNull(_columnIndexOfAdditionalInfo)) {
            _tmpAdditionalInfo = null
          } else {
            _tmpAdditionalInfo = _stmt.getText(_columnIndexOfAdditionalInfo)
          }
          val _tmpMessageModifiedJson: String?
          if (_stmt.isNull(_columnIndexOfMessageModifiedJson)) {
            _tmpMessageModifiedJson = null
          } else {
            _tmpMessageModifiedJson = _stmt.getText(_columnIndexOfMessageModifiedJson)
          }
          val _tmpScrollTime: String?
          if (_stmt.isNull(_columnIndexOfScrollTime)) {
            _tmpScrollTime = null
          } else {
            _tmpScrollTime = _stmt.getText(_columnIndexOfScrollTime)
          }
          _item = ChatSearchHistoryEntity(_tmpId,_tmpChatId,_tmpTitle,_tmpType,_tmpLastMessageInfoJson,_tmpLastMessageTime,_tmpCursorId,_tmpSyncTime,_tmpUnreadCount,_tmpChatGroupId,_tmpActiveParticipants,_tmpActivePartsSenderId,_tmpTotalParticipants,_tmpSync,_tmpIsPrivate,_tmpTyping,_tmpDraftMessage,_tmpDraftTime,_tmpMuteInterval,_tmpChatCategory,_tmpDeleted,_tmpUserStatus,_tmpPinned,_tmpIsCustomGroup,_tmpLastMessageInfoMapJson,_tmpAdditionalInfo,_tmpMessageModifiedJson,_tmpScrollTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getChatType(chId: String): Int? {
    val _sql: String = "SELECT CTYPE FROM zohochatsearchhistory WHERE CHATID=? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: Int?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0).toInt()
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getClearedChat(chId: String): ChatSearchHistoryEntity? {
    val _sql: String = "SELECT * FROM zohochatsearchhistory WHERE CHATID=? AND DELETED=1  LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "CHATID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "TITLE")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfLastMessageInfoJson: Int = getColumnIndexOrThrow(_stmt, "LMSGINFO")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "LMTIME")
        val _columnIndexOfCursorId: Int = getColumnIndexOrThrow(_stmt, "CSTATUS")
        val _columnIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "SYNCTIME")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "UNREAD")
        val _columnIndexOfChatGroupId: Int = getColumnIndexOrThrow(_stmt, "CHAT_GROUPID")
        val _columnIndexOfActiveParticipants: Int =
            getColumnIndexOrThrow(_stmt, "ACTIVEPARTICIPANTS")
        val _columnIndexOfActivePartsSenderId: Int =
            getColumnIndexOrThrow(_stmt, "ACTPARTSENDERID")
        val _columnIndexOfTotalParticipants: Int =
            getColumnIndexOrThrow(_stmt, "PARTICIPANTSCOUNT")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfIsPrivate: Int = getColumnIndexOrThrow(_stmt, "ISPRIVATE")
        val _columnIndexOfTyping: Int = getColumnIndexOrThrow(_stmt, "ISTYPING")
        val _columnIndexOfDraftMessage: Int = getColumnIndexOrThrow(_stmt, "DRAFT")
        val _columnIndexOfDraftTime: Int = getColumnIndexOrThrow(_stmt, "DRAFTTIME")
        val _columnIndexOfMuteInterval: Int = getColumnIndexOrThrow(_stmt, "MUTEINTERVAL")
        val _columnIndexOfChatCategory: Int = getColumnIndexOrThrow(_stmt, "CTYPE")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "DELETED")
        val _columnIndexOfUserStatus: Int = getColumnIndexOrThrow(_stmt, "USTATUS")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "PINNED")
        val _columnIndexOfIsCustomGroup: Int = getColumnIndexOrThrow(_stmt, "IS_CUSTOM_GROUP")
        val _columnIndexOfLastMessageInfoMapJson: Int = getColumnIndexOrThrow(_stmt, "LMSGMETA")
        val _columnIndexOfAdditionalInfo: Int = getColumnIndexOrThrow(_stmt, "ADDINFO")
        val _columnIndexOfMessageModifiedJson: Int = getColumnIndexOrThrow(_stmt, "MSGMODIFIED")
        val _columnIndexOfScrollTime: Int = getColumnIndexOrThrow(_stmt, "SCROLLTIME")
        val _result: ChatSearchHistoryEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpLastMessageInfoJson: String?
          if (_stmt.isNull(_columnIndexOfLastMessageInfoJson)) {
            _tmpLastMessageInfoJson = null
          } else {
            _tmpLastMessageInfoJson = _stmt.getText(_columnIndexOfLastMessageInfoJson)
          }
          val _tmpLastMessageTime: Long?
          if (_stmt.isNull(_columnIndexOfLastMessageTime)) {
            _tmpLastMessageTime = null
          } else {
            _tmpLastMessageTime = _stmt.getLong(_columnIndexOfLastMessageTime)
          }
          val _tmpCursorId: Int?
          if (_stmt.isNull(_columnIndexOfCursorId)) {
            _tmpCursorId = null
          } else {
            _tmpCursorId = _stmt.getLong(_columnIndexOfCursorId).toInt()
          }
          val _tmpSyncTime: Long?
          if (_stmt.isNull(_columnIndexOfSyncTime)) {
            _tmpSyncTime = null
          } else {
            _tmpSyncTime = _stmt.getLong(_columnIndexOfSyncTime)
          }
          val _tmpUnreadCount: Int?
          if (_stmt.isNull(_columnIndexOfUnreadCount)) {
            _tmpUnreadCount = null
          } else {
            _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          }
          val _tmpChatGroupId: Int?
          if (_stmt.isNull(_columnIndexOfChatGroupId)) {
            _tmpChatGroupId = null
          } else {
            _tmpChatGroupId = _stmt.getLong(_columnIndexOfChatGroupId).toInt()
          }
          val _tmpActiveParticipants: String?
          if (_stmt.isNull(_columnIndexOfActiveParticipants)) {
            _tmpActiveParticipants = null
          } else {
            _tmpActiveParticipants = _stmt.getText(_columnIndexOfActiveParticipants)
          }
          val _tmpActivePartsSenderId: String?
          if (_stmt.isNull(_columnIndexOfActivePartsSenderId)) {
            _tmpActivePartsSenderId = null
          } else {
            _tmpActivePartsSenderId = _stmt.getText(_columnIndexOfActivePartsSenderId)
          }
          val _tmpTotalParticipants: Int?
          if (_stmt.isNull(_columnIndexOfTotalParticipants)) {
            _tmpTotalParticipants = null
          } else {
            _tmpTotalParticipants = _stmt.getLong(_columnIndexOfTotalParticipants).toInt()
          }
          val _tmpSync: Int?
          if (_stmt.isNull(_columnIndexOfSync)) {
            _tmpSync = null
          } else {
            _tmpSync = _stmt.getLong(_columnIndexOfSync).toInt()
          }
          val _tmpIsPrivate: Int?
          if (_stmt.isNull(_columnIndexOfIsPrivate)) {
            _tmpIsPrivate = null
          } else {
            _tmpIsPrivate = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
          }
          val _tmpTyping: String?
          if (_stmt.isNull(_columnIndexOfTyping)) {
            _tmpTyping = null
          } else {
            _tmpTyping = _stmt.getText(_columnIndexOfTyping)
          }
          val _tmpDraftMessage: String?
          if (_stmt.isNull(_columnIndexOfDraftMessage)) {
            _tmpDraftMessage = null
          } else {
            _tmpDraftMessage = _stmt.getText(_columnIndexOfDraftMessage)
          }
          val _tmpDraftTime: Long?
          if (_stmt.isNull(_columnIndexOfDraftTime)) {
            _tmpDraftTime = null
          } else {
            _tmpDraftTime = _stmt.getLong(_columnIndexOfDraftTime)
          }
          val _tmpMuteInterval: Long?
          if (_stmt.isNull(_columnIndexOfMuteInterval)) {
            _tmpMuteInterval = null
          } else {
            _tmpMuteInterval = _stmt.getLong(_columnIndexOfMuteInterval)
          }
          val _tmpChatCategory: Int?
          if (_stmt.isNull(_columnIndexOfChatCategory)) {
            _tmpChatCategory = null
          } else {
            _tmpChatCategory = _stmt.getLong(_columnIndexOfChatCategory).toInt()
          }
          val _tmpDeleted: Int?
          if (_stmt.isNull(_columnIndexOfDeleted)) {
            _tmpDeleted = null
          } else {
            _tmpDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt()
          }
          val _tmpUserStatus: String?
          if (_stmt.isNull(_columnIndexOfUserStatus)) {
            _tmpUserStatus = null
          } else {
            _tmpUserStatus = _stmt.getText(_columnIndexOfUserStatus)
          }
          val _tmpPinned: String?
          if (_stmt.isNull(_columnIndexOfPinned)) {
            _tmpPinned = null
          } else {
            _tmpPinned = _stmt.getText(_columnIndexOfPinned)
          }
          val _tmpIsCustomGroup: Int?
          if (_stmt.isNull(_columnIndexOfIsCustomGroup)) {
            _tmpIsCustomGroup = null
          } else {
            _tmpIsCustomGroup = _stmt.getLong(_columnIndexOfIsCustomGroup).toInt()
          }
          val _tmpLastMessageInfoMapJson: String?
          if (_stmt.isNull(_columnIndexOfLastMessageInfoMapJson)) {
            _tmpLastMessageInfoMapJson = null
          } else {
            _tmpLastMessageInfoMapJson = _stmt.getText(_columnIndexOfLastMessageInfoMapJson)
          }
          val _tmpAdditionalInfo: String?
          if (_stmt.isNull(_columnIndexOfAdditionalInfo)) {
            _tmpAdditionalInfo = null
          } else {
            _tmpAdditionalInfo = _stmt.getText(_columnIndexOfAdditionalInfo)
          }
          val _tmpMessageModifiedJson: String?
          if (_stmt.isNull(_columnIndexOfMessageModifiedJson)) {
            _tmpMessageModifiedJson = null
          } else {
            _tmpMessageModifiedJson = _stmt.getText(_columnIndexOfMessageModifiedJson)
          }
          val _tmpScrollTime: String?
          if (_stmt.isNull(_columnIndexOfScrollTime)) {
            _tmpScrollTime = null
          } else {
            _tmpScrollTime = _stmt.getText(_columnIndexOfScrollTime)
          }
          _result = ChatSearchHistoryEntity(_tmpId,_tmpChatId,_tmpTitle,_tmpType,_tmpLastMessageInfoJson,_tmpLastMessageTime,_tmpCursorId,_tmpSyncTime,_tmpUnreadCount,_tmpChatGroupId,_tmpActiveParticipants,_tmpActivePartsSenderId,_tmpTotalParticipants,_tmpSync,_tmpIsPrivate,_tmpTyping,_tmpDraftMessage,_tmpDraftTime,_tmpMuteInterval,_tmpChatCategory,_tmpDeleted,_tmpUserStatus,_tmpPinned,_tmpIsCustomGroup,_tmpLastMessageInfoMapJson,_tmpAdditionalInfo,_tmpMessageModifiedJson,_tmpScrollTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun getChatSearchHistories(query: SupportSQLiteQuery): List<ChatSearchHistoryEntity> {
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<ChatSearchHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_comZohoCliqChatclientChatsearchhistoryDomainEntitiesChatSearchHistoryEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private
      fun __entityStatementConverter_comZohoCliqChatclientChatsearchhistoryDomainEntitiesChatSearchHistoryEntity(statement:
      SQLiteStatement): ChatSearchHistoryEntity {
    val _columnIndexOfId: Int = getColumnIndex(statement, "_id")
    val _columnIndexOfChatId: Int = getColumnIndex(statement, "CHATID")
    val _columnIndexOfTitle: Int = getColumnIndex(statement, "TITLE")
    val _columnIndexOfType: Int = getColumnIndex(statement, "TYPE")
    val _columnIndexOfLastMessageInfoJson: Int = getColumnIndex(statement, "LMSGINFO")
    val _columnIndexOfLastMessageTime: Int = getColumnIndex(statement, "LMTIME")
    val _columnIndexOfCursorId: Int = getColumnIndex(statement, "CSTATUS")
    val _columnIndexOfSyncTime: Int = getColumnIndex(statement, "SYNCTIME")
    val _columnIndexOfUnreadCount: Int = getColumnIndex(statement, "UNREAD")
    val _columnIndexOfChatGroupId: Int = getColumnIndex(statement, "CHAT_GROUPID")
    val _columnIndexOfActiveParticipants: Int = getColumnIndex(statement, "ACTIVEPARTICIPANTS")
    val _columnIndexOfActivePartsSenderId: Int = getColumnIndex(statement, "ACTPARTSENDERID")
    val _columnIndexOfTotalParticipants: Int = getColumnIndex(statement, "PARTICIPANTSCOUNT")
    val _columnIndexOfSync: Int = getColumnIndex(statement, "SYNC")
    val _columnIndexOfIsPrivate: Int = getColumnIndex(statement, "ISPRIVATE")
    val _columnIndexOfTyping: Int = getColumnIndex(statement, "ISTYPING")
    val _columnIndexOfDraftMessage: Int = getColumnIndex(statement, "DRAFT")
    val _columnIndexOfDraftTime: Int = getColumnIndex(statement, "DRAFTTIME")
    val _columnIndexOfMuteInterval: Int = getColumnIndex(statement, "MUTEINTERVAL")
    val _columnIndexOfChatCategory: Int = getColumnIndex(statement, "CTYPE")
    val _columnIndexOfDeleted: Int = getColumnIndex(statement, "DELETED")
    val _columnIndexOfUserStatus: Int = getColumnIndex(statement, "USTATUS")
    val _columnIndexOfPinned: Int = getColumnIndex(statement, "PINNED")
    val _columnIndexOfIsCustomGroup: Int = getColumnIndex(statement, "IS_CUSTOM_GROUP")
    val _columnIndexOfLastMessageInfoMapJson: Int = getColumnIndex(statement, "LMSGMETA")
    val _columnIndexOfAdditionalInfo: Int = getColumnIndex(statement, "ADDINFO")
    val _columnIndexOfMessageModifiedJson: Int = getColumnIndex(statement, "MSGMODIFIED")
    val _columnIndexOfScrollTime: Int = getColumnIndex(statement, "SCROLLTIME")
    var _result: ChatSearchHistoryEntity
    if (_columnIndexOfChatId == -1) {
      error("Missing column 'CHATID' for a NON-NULL value, column not found in result.")
    }
    val _tmpId: Int
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId).toInt()
    }
    val _tmpChatId: String
    _tmpChatId = statement.getText(_columnIndexOfChatId)
    val _tmpTitle: String?
    if (_columnIndexOfTitle == -1 || statement.isNull(_columnIndexOfTitle)) {
      _tmpTitle = null
    } else {
      _tmpTitle = statement.getText(_columnIndexOfTitle)
    }
    val _tmpType: Int?
    if (_columnIndexOfType == -1 || statement.isNull(_columnIndexOfType)) {
      _tmpType = null
    } else {
      _tmpType = statement.getLong(_columnIndexOfType).toInt()
    }
    val _tmpLastMessageInfoJson: String?
    if (_columnIndexOfLastMessageInfoJson == -1 || statement.isNull(_columnIndexOfLastMessageInfoJson)) {
      _tmpLastMessageInfoJson = null
    } else {
      _tmpLastMessageInfoJson = statement.getText(_columnIndexOfLastMessageInfoJson)
    }
    val _tmpLastMessageTime: Long?
    if (_columnIndexOfLastMessageTime == -1 || statement.isNull(_columnIndexOfLastMessageTime)) {
      _tmpLastMessageTime = null
    } else {
      _tmpLastMessageTime = statement.getLong(_columnIndexOfLastMessageTime)
    }
    val _tmpCursorId: Int?
    if (_columnIndexOfCursorId == -1 || statement.isNull(_columnIndexOfCursorId)) {
      _tmpCursorId = null
    } else {
      _tmpCursorId = statement.getLong(_columnIndexOfCursorId).toInt()
    }
    val _tmpSyncTime: Long?
    if (_columnIndexOfSyncTime == -1 || statement.isNull(_columnIndexOfSyncTime)) {
      _tmpSyncTime = null
    } else {
      _tmpSyncTime = statement.getLong(_columnIndexOfSyncTime)
    }
    val _tmpUnreadCount: Int?
    if (_columnIndexOfUnreadCount == -1 || statement.isNull(_columnIndexOfUnreadCount)) {
      _tmpUnreadCount = null
    } else {
      _tmpUnreadCount = statement.getLong(_columnIndexOfUnreadCount).toInt()
    }
    val _tmpChatGroupId: Int?
    if (_columnIndexOfChatGroupId == -1 || statement.isNull(_columnIndexOfChatGroupId)) {
      _tmpChatGroupId = null
    } else {
      _tmpChatGroupId = statement.getLong(_columnIndexOfChatGroupId).toInt()
    }
    val _tmpActiveParticipants: String?
    if (_columnIndexOfActiveParticipants == -1 || statement.isNull(_columnIndexOfActiveParticipants)) {
      _tmpActiveParticipants = null
    } else {
      _tmpActiveParticipants = statement.getText(_columnIndexOfActiveParticipants)
    }
    val _tmpActivePartsSenderId: String?
    if (_columnIndexOfActivePartsSenderId == -1 || statement.isNull(_columnIndexOfActivePartsSenderId)) {
      _tmpActivePartsSenderId = null
    } else {
      _tmpActivePartsSenderId = statement.getText(_columnIndexOfActivePartsSenderId)
    }
    val _tmpTotalParticipants: Int?
    if (_columnIndexOfTotalParticipants == -1 || statement.isNull(_columnIndexOfTotalParticipants)) {
      _tmpTotalParticipants = null
    } else {
      _tmpTotalParticipants = statement.getLong(_columnIndexOfTotalParticipants).toInt()
    }
    val _tmpSync: Int?
    if (_columnIndexOfSync == -1 || statement.isNull(_columnIndexOfSync)) {
      _tmpSync = null
    } else {
      _tmpSync = statement.getLong(_columnIndexOfSync).toInt()
    }
    val _tmpIsPrivate: Int?
    if (_columnIndexOfIsPrivate == -1 || statement.isNull(_columnIndexOfIsPrivate)) {
      _tmpIsPrivate = null
    } else {
      _tmpIsPrivate = statement.getLong(_columnIndexOfIsPrivate).toInt()
    }
    val _tmpTyping: String?
    if (_columnIndexOfTyping == -1 || statement.isNull(_columnIndexOfTyping)) {
      _tmpTyping = null
    } else {
      _tmpTyping = statement.getText(_columnIndexOfTyping)
    }
    val _tmpDraftMessage: String?
    if (_columnIndexOfDraftMessage == -1 || statement.isNull(_columnIndexOfDraftMessage)) {
      _tmpDraftMessage = null
    } else {
      _tmpDraftMessage = statement.getText(_columnIndexOfDraftMessage)
    }
    val _tmpDraftTime: Long?
    if (_columnIndexOfDraftTime == -1 || statement.isNull(_columnIndexOfDraftTime)) {
      _tmpDraftTime = null
    } else {
      _tmpDraftTime = statement.getLong(_columnIndexOfDraftTime)
    }
    val _tmpMuteInterval: Long?
    if (_columnIndexOfMuteInterval == -1 || statement.isNull(_columnIndexOfMuteInterval)) {
      _tmpMuteInterval = null
    } else {
      _tmpMuteInterval = statement.getLong(_columnIndexOfMuteInterval)
    }
    val _tmpChatCategory: Int?
    if (_columnIndexOfChatCategory == -1 || statement.isNull(_columnIndexOfChatCategory)) {
      _tmpChatCategory = null
    } else {
      _tmpChatCategory = statement.getLong(_columnIndexOfChatCategory).toInt()
    }
    val _tmpDeleted: Int?
    if (_columnIndexOfDeleted == -1 || statement.isNull(_columnIndexOfDeleted)) {
      _tmpDeleted = null
    } else {
      _tmpDeleted = statement.getLong(_columnIndexOfDeleted).toInt()
    }
    val _tmpUserStatus: String?
    if (_columnIndexOfUserStatus == -1 || statement.isNull(_columnIndexOfUserStatus)) {
      _tmpUserStatus = null
    } else {
      _tmpUserStatus = statement.getText(_columnIndexOfUserStatus)
    }
    val _tmpPinned: String?
    if (_columnIndexOfPinned == -1 || statement.isNull(_columnIndexOfPinned)) {
      _tmpPinned = null
    } else {
      _tmpPinned = statement.getText(_columnIndexOfPinned)
    }
    val _tmpIsCustomGroup: Int?
    if (_columnIndexOfIsCustomGroup == -1 || statement.isNull(_columnIndexOfIsCustomGroup)) {
      _tmpIsCustomGroup = null
    } else {
      _tmpIsCustomGroup = statement.getLong(_columnIndexOfIsCustomGroup).toInt()
    }
    val _tmpLastMessageInfoMapJson: String?
    if (_columnIndexOfLastMessageInfoMapJson == -1 || statement.isNull(_columnIndexOfLastMessageInfoMapJson)) {
      _tmpLastMessageInfoMapJson = null
    } else {
      _tmpLastMessageInfoMapJson = statement.getText(_columnIndexOfLastMessageInfoMapJson)
    }
    val _tmpAdditionalInfo: String?
    if (_columnIndexOfAdditionalInfo == -1 || statement.isNull(_columnIndexOfAdditionalInfo)) {
      _tmpAdditionalInfo = null
    } else {
      _tmpAdditionalInfo = statement.getText(_columnIndexOfAdditionalInfo)
    }
    val _tmpMessageModifiedJson: String?
    if (_columnIndexOfMessageModifiedJson == -1 || statement.isNull(_columnIndexOfMessageModifiedJson)) {
      _tmpMessageModifiedJson = null
    } else {
      _tmpMessageModifiedJson = statement.getText(_columnIndexOfMessageModifiedJson)
    }
    val _tmpScrollTime: String?
    if (_columnIndexOfScrollTime == -1 || statement.isNull(_columnIndexOfScrollTime)) {
      _tmpScrollTime = null
    } else {
      _tmpScrollTime = statement.getText(_columnIndexOfScrollTime)
    }
    _result =
        ChatSearchHistoryEntity(_tmpId,_tmpChatId,_tmpTitle,_tmpType,_tmpLastMessageInfoJson,_tmpLastMessageTime,_tmpCursorId,_tmpSyncTime,_tmpUnreadCount,_tmpChatGroupId,_tmpActiveParticipants,_tmpActivePartsSenderId,_tmpTotalParticipants,_tmpSync,_tmpIsPrivate,_tmpTyping,_tmpDraftMessage,_tmpDraftTime,_tmpMuteInterval,_tmpChatCategory,_tmpDeleted,_tmpUserStatus,_tmpPinned,_tmpIsCustomGroup,_tmpLastMessageInfoMapJson,_tmpAdditionalInfo,_tmpMessageModifiedJson,_tmpScrollTime)
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
