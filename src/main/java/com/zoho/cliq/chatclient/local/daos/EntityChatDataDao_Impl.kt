package com.zoho.cliq.chatclient.local.daos

import android.annotation.SuppressLint
import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.chatlets.data.db.ChatletActionEntity
import com.zoho.cliq.chatclient.chatlets.data.db.ChatletWithAction
import com.zoho.cliq.chatclient.chatlets.data.modle.ChatletActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.ContextualActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.MessageActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.PostMessageActionApi
import com.zoho.cliq.chatclient.local.converters.EntityChatDataTypeConverters
import com.zoho.cliq.chatclient.local.entities.EntityChatData

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Suppress("Unchecked", "NAME_SHADOWING")
@Generated(value = ["androidx.room.RoomProcessor"])
@SuppressLint(value = ["RestrictedApi"])
public class EntityChatDataDao_Impl(
  __db: RoomDatabase,
) : EntityChatDataDao {
  private val __db: RoomDatabase

  private val __entityChatDataTypeConverters: EntityChatDataTypeConverters = EntityChatDataTypeConverters()

  private val __insertAdapterOfEntityChatData: EntityInsertAdapter<EntityChatData>

  private val __insertAdapterOfChatletActionEntity: EntityInsertAdapter<ChatletActionEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfEntityChatData = object : EntityInsertAdapter<EntityChatData>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `entity_chat_data` (`entity_chat_id`,`chat_id`,`title`,`linkdetails`,`tags`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntityChatData) {
        statement.bindText(1, entity.entityChatId)
        statement.bindText(2, entity.chatId)
        statement.bindText(3, entity.title)
        val _tmpLinkDetails: String? = entity.linkDetails
        if (_tmpLinkDetails == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLinkDetails)
        }
        val _tmpTags: String? = entity.tags
        if (_tmpTags == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTags)
        }
      }
    }
    this.__insertAdapterOfChatletActionEntity = object : EntityInsertAdapter<ChatletActionEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `chatlets_actions` (`actionId`,`chatletId`,`contextual_actions`,`chatlet_actions`,`post_message_actions`,`message_actions`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChatletActionEntity) {
        statement.bindLong(1, entity.actionId.toLong())
        statement.bindText(2, entity.chatletId)
        val _tmp: List<ContextualActionApi>? = entity.contextualActions
        val _tmp_1: String? = __entityChatDataTypeConverters.fromContextualActionList(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        val _tmp_2: List<ChatletActionApi>? = entity.chatletActions
        val _tmp_3: String? = __entityChatDataTypeConverters.fromChatletActionList(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_3)
        }
        val _tmp_4: List<PostMessageActionApi>? = entity.postMessageActions
        val _tmp_5: String? = __entityChatDataTypeConverters.fromPostMessageActionList(_tmp_4)
        if (_tmp_5 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_5)
        }
        val _tmp_6: List<MessageActionApi>? = entity.messageActions
        val _tmp_7: String? = __entityChatDataTypeConverters.fromMessageActionList(_tmp_6)
        if (_tmp_7 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_7)
        }
      }
    }
  }

  public override fun insertEntityChatData(entityChatData: EntityChatData): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfEntityChatData.insert(_connection, entityChatData)
    }
  }

  public override suspend fun insertAction(action: ChatletActionEntity): Unit {
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfChatletActionEntity.insert(_connection, action)
    }
  }

  public override fun getEntityDataFromEntityId(entityId: String): List<EntityChatData> {
    val _sql: String = "SELECT * FROM entity_chat_data WHERE entity_chat_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, entityId)
        val _columnIndexOfEntityChatId: Int = getColumnIndexOrThrow(_stmt, "entity_chat_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLinkDetails: Int = getColumnIndexOrThrow(_stmt, "linkdetails")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _result: MutableList<EntityChatData> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityChatData
          val _tmpEntityChatId: String
          _tmpEntityChatId = _stmt.getText(_columnIndexOfEntityChatId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpLinkDetails: String?
          if (_stmt.isNull(_columnIndexOfLinkDetails)) {
            _tmpLinkDetails = null
          } else {
            _tmpLinkDetails = _stmt.getText(_columnIndexOfLinkDetails)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          _item = EntityChatData(_tmpEntityChatId,_tmpChatId,_tmpTitle,_tmpLinkDetails,_tmpTags)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getEntityIdFromChatId(chatId: String): String? {
    val _sql: String = "SELECT entity_chat_id FROM entity_chat_data WHERE chat_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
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

  public override suspend fun getChatletWithActionFromChatletId(chatletId: String): ChatletWithAction? {
    val _sql: String = "SELECT * FROM entity_chat_data WHERE entity_chat_id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatletId)
        val _columnIndexOfEntityChatId: Int = getColumnIndexOrThrow(_stmt, "entity_chat_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLinkDetails: Int = getColumnIndexOrThrow(_stmt, "linkdetails")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _collectionChatletsActions: ArrayMap<String, ChatletActionEntity?> = ArrayMap<String, ChatletActionEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfEntityChatId)
          _collectionChatletsActions.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshipchatletsActionsAscomZohoCliqChatclientChatletsDataDbChatletActionEntity(_connection, _collectionChatletsActions)
        val _result: ChatletWithAction?
        if (_stmt.step()) {
          val _tmpChatlet: EntityChatData
          val _tmpEntityChatId: String
          _tmpEntityChatId = _stmt.getText(_columnIndexOfEntityChatId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpLinkDetails: String?
          if (_stmt.isNull(_columnIndexOfLinkDetails)) {
            _tmpLinkDetails = null
          } else {
            _tmpLinkDetails = _stmt.getText(_columnIndexOfLinkDetails)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          _tmpChatlet = EntityChatData(_tmpEntityChatId,_tmpChatId,_tmpTitle,_tmpLinkDetails,_tmpTags)
          val _tmpChatletActionsCollectionKey: String
          _tmpChatletActionsCollectionKey = _stmt.getText(_columnIndexOfEntityChatId)
          val _tmpChatletActions: ChatletActionEntity? = _collectionChatletsActions.get(_tmpChatletActionsCollectionKey)
          _result = ChatletWithAction(_tmpChatlet,_tmpChatletActions)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChatletWithActionFromChatId(chatId: String): ChatletWithAction? {
    val _sql: String = "SELECT * FROM entity_chat_data WHERE chat_id=?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfEntityChatId: Int = getColumnIndexOrThrow(_stmt, "entity_chat_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLinkDetails: Int = getColumnIndexOrThrow(_stmt, "linkdetails")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _collectionChatletsActions: ArrayMap<String, ChatletActionEntity?> = ArrayMap<String, ChatletActionEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfEntityChatId)
          _collectionChatletsActions.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshipchatletsActionsAscomZohoCliqChatclientChatletsDataDbChatletActionEntity(_connection, _collectionChatletsActions)
        val _result: ChatletWithAction?
        if (_stmt.step()) {
          val _tmpChatlet: EntityChatData
          val _tmpEntityChatId: String
          _tmpEntityChatId = _stmt.getText(_columnIndexOfEntityChatId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpLinkDetails: String?
          if (_stmt.isNull(_columnIndexOfLinkDetails)) {
            _tmpLinkDetails = null
          } else {
            _tmpLinkDetails = _stmt.getText(_columnIndexOfLinkDetails)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          _tmpChatlet = EntityChatData(_tmpEntityChatId,_tmpChatId,_tmpTitle,_tmpLinkDetails,_tmpTags)
          val _tmpChatletActionsCollectionKey: String
          _tmpChatletActionsCollectionKey = _stmt.getText(_columnIndexOfEntityChatId)
          val _tmpChatletActions: ChatletActionEntity? = _collectionChatletsActions.get(_tmpChatletActionsCollectionKey)
          _result = ChatletWithAction(_tmpChatlet,_tmpChatletActions)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getEntityChatDataFromChatId(chatId: String): EntityChatData? {
    val _sql: String = "SELECT * FROM entity_chat_data WHERE chat_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfEntityChatId: Int = getColumnIndexOrThrow(_stmt, "entity_chat_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLinkDetails: Int = getColumnIndexOrThrow(_stmt, "linkdetails")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _result: EntityChatData?
        if (_stmt.step()) {
          val _tmpEntityChatId: String
          _tmpEntityChatId = _stmt.getText(_columnIndexOfEntityChatId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpLinkDetails: String?
          if (_stmt.isNull(_columnIndexOfLinkDetails)) {
            _tmpLinkDetails = null
          } else {
            _tmpLinkDetails = _stmt.getText(_columnIndexOfLinkDetails)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          _result = EntityChatData(_tmpEntityChatId,_tmpChatId,_tmpTitle,_tmpLinkDetails,_tmpTags)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun updateLinkDetailsAndTags(
    chatId: String,
    linkDetails: String?,
    chatletTags: String?,
  ): Unit {
    val _sql: String = "UPDATE entity_chat_data SET linkdetails=?, tags=? WHERE chat_id=?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (linkDetails == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, linkDetails)
        }
        _argIndex = 2
        if (chatletTags == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, chatletTags)
        }
        _argIndex = 3
        _stmt.bindText(_argIndex, chatId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private
      fun __fetchRelationshipchatletsActionsAscomZohoCliqChatclientChatletsDataDbChatletActionEntity(_connection: SQLiteConnection, _map: ArrayMap<String, ChatletActionEntity?>): Unit {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipchatletsActionsAscomZohoCliqChatclientChatletsDataDbChatletActionEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `actionId`,`chatletId`,`contextual_actions`,`chatlet_actions`,`post_message_actions`,`message_actions` FROM `chatlets_actions` WHERE `chatletId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "chatletId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfActionId: Int = 0
      val _columnIndexOfChatletId: Int = 1
      val _columnIndexOfContextualActions: Int = 2
      val _columnIndexOfChatletActions: Int = 3
      val _columnIndexOfPostMessageActions: Int = 4
      val _columnIndexOfMessageActions: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ChatletActionEntity
          val _tmpActionId: Int
          _tmpActionId = _stmt.getLong(_columnIndexOfActionId).toInt()
          val _tmpChatletId: String
          _tmpChatletId = _stmt.getText(_columnIndexOfChatletId)
          val _tmpContextualActions: List<ContextualActionApi>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfContextualActions)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfContextualActions)
          }
          _tmpContextualActions = __entityChatDataTypeConverters.toContextualActionList(_tmp)
          val _tmpChatletActions: List<ChatletActionApi>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfChatletActions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfChatletActions)
          }
          _tmpChatletActions = __entityChatDataTypeConverters.toChatletActionList(_tmp_1)
          val _tmpPostMessageActions: List<PostMessageActionApi>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfPostMessageActions)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfPostMessageActions)
          }
          _tmpPostMessageActions = __entityChatDataTypeConverters.toPostMessageActionList(_tmp_2)
          val _tmpMessageActions: List<MessageActionApi>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfMessageActions)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfMessageActions)
          }
          _tmpMessageActions = __entityChatDataTypeConverters.toMessageActionList(_tmp_3)
          _item_1 = ChatletActionEntity(_tmpActionId,_tmpChatletId,_tmpContextualActions,_tmpChatletActions,_tmpPostMessageActions,_tmpMessageActions)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
