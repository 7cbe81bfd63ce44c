package com.zoho.cliq.chatclient.search.data.datasources.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.SearchRelevanceEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.converteres.TagsEntityConverter
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentChatSearchEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagSearchEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TagsEntity

import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "NAME_SHADOWING", "DEPRECATION", "REDUNDANT_PROJECTION"])
@Generated(value = ["androidx.room.RoomProcessor"])
public class RecentSearchDao_Impl(
  __db: RoomDatabase,
) : RecentSearchDao {
  private val __db: RoomDatabase

  private val __tagsEntityConverter: TagsEntityConverter = TagsEntityConverter()

  private val __insertAdapterOfRecentTagSearchEntity: EntityInsertAdapter<RecentTagSearchEntity>

  private val __insertAdapterOfRecentChatSearchEntity: EntityInsertAdapter<RecentChatSearchEntity>

  private val __deleteAdapterOfRecentTagEntityAsRecentTagSearchEntity: EntityDeleteOrUpdateAdapter<RecentTagEntity>

  private val __upsertAdapterOfSearchRelevanceEntity: EntityUpsertAdapter<SearchRelevanceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRecentTagSearchEntity = object : EntityInsertAdapter<RecentTagSearchEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_tag_search` (`tags`,`last_accessed_time`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecentTagSearchEntity) {
        val _tmp: String? = __tagsEntityConverter.fromTagEntityList(entity.tags)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmp)
        }
        statement.bindLong(2, entity.lastAccessedTime)
      }
    }
    this.__insertAdapterOfRecentChatSearchEntity = object : EntityInsertAdapter<RecentChatSearchEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_chat_search` (`_id`,`id`,`type`,`title`,`one_to_one_chat`,`last_accessed_time`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecentChatSearchEntity) {
        statement.bindLong(1, entity.pkId.toLong())
        statement.bindText(2, entity.id)
        statement.bindLong(3, entity.type.toLong())
        statement.bindText(4, entity.title)
        val _tmp: Int = if (entity.isOneToOneChat) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.lastAccessedTime)
      }
    }
    this.__deleteAdapterOfRecentTagEntityAsRecentTagSearchEntity = object : EntityDeleteOrUpdateAdapter<RecentTagEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `recent_tag_search` WHERE `tags` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecentTagEntity) {
        val _tmp: String? = __tagsEntityConverter.fromTagEntityList(entity.tags)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmp)
        }
      }
    }
    this.__upsertAdapterOfSearchRelevanceEntity = EntityUpsertAdapter<SearchRelevanceEntity>(object : EntityInsertAdapter<SearchRelevanceEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `search_relevance` (`KEYWORD`,`CREATED_TIME`,`RESPONSE_CHAT_IDS`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SearchRelevanceEntity) {
        statement.bindText(1, entity.keyword)
        statement.bindLong(2, entity.createdTime)
        val _tmp: String? = entity.responseChatIds
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<SearchRelevanceEntity>() {
      protected override fun createQuery(): String = "UPDATE `search_relevance` SET `KEYWORD` = ?,`CREATED_TIME` = ?,`RESPONSE_CHAT_IDS` = ? WHERE `KEYWORD` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SearchRelevanceEntity) {
        statement.bindText(1, entity.keyword)
        statement.bindLong(2, entity.createdTime)
        val _tmp: String? = entity.responseChatIds
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        statement.bindText(4, entity.keyword)
      }
    })
  }

  public override suspend fun insertTagSearch(tagSearch: RecentTagSearchEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentTagSearchEntity.insert(_connection, tagSearch)
  }

  public override suspend fun insertChatSearch(chatSearch: RecentChatSearchEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentChatSearchEntity.insert(_connection, chatSearch)
  }

  public override suspend fun deleteTagSearch(entity: RecentTagEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfRecentTagEntityAsRecentTagSearchEntity.handle(_connection, entity)
  }

  public override suspend fun insertRelevanceSearch(relevanceSearch: SearchRelevanceEntity): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSearchRelevanceEntity.upsertAndReturnId(_connection, relevanceSearch)
  }

  public override fun getRecentTags(limit: Int): Flow<List<RecentTagSearchEntity>> {
    val _sql: String = "SELECT * FROM recent_tag_search ORDER BY last_accessed_time DESC LIMIT ?"
    return createFlow(__db, false, arrayOf("recent_tag_search")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfLastAccessedTime: Int = getColumnIndexOrThrow(_stmt, "last_accessed_time")
        val _result: MutableList<RecentTagSearchEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecentTagSearchEntity
          val _tmpTags: List<TagsEntity>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTags)
          }
          _tmpTags = __tagsEntityConverter.toTagEntityList(_tmp) ?: error("Expected NON-NULL 'kotlin.collections.List<com.zoho.cliq.chatclient.search.`data`.datasources.local.entities.TagsEntity>', but it was NULL.")
          val _tmpLastAccessedTime: Long
          _tmpLastAccessedTime = _stmt.getLong(_columnIndexOfLastAccessedTime)
          _item = RecentTagSearchEntity(_tmpTags,_tmpLastAccessedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSearchRelevance(searchKey: String): SearchRelevanceEntity? {
    val _sql: String = "SELECT * FROM search_relevance WHERE KEYWORD= ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchKey)
        val _columnIndexOfKEYWORD: Int = getColumnIndexOrThrow(_stmt, "KEYWORD")
        val _columnIndexOfCREATEDTIME: Int = getColumnIndexOrThrow(_stmt, "CREATED_TIME")
        val _columnIndexOfRESPONSECHATIDS: Int = getColumnIndexOrThrow(_stmt, "RESPONSE_CHAT_IDS")
        val _result: SearchRelevanceEntity?
        if (_stmt.step()) {
          val _tmpKeyword: String
          _tmpKeyword = _stmt.getText(_columnIndexOfKEYWORD)
          val _tmpCreatedTime: Long
          _tmpCreatedTime = _stmt.getLong(_columnIndexOfCREATEDTIME)
          val _tmpResponseChatIds: String?
          if (_stmt.isNull(_columnIndexOfRESPONSECHATIDS)) {
            _tmpResponseChatIds = null
          } else {
            _tmpResponseChatIds = _stmt.getText(_columnIndexOfRESPONSECHATIDS)
          }
          _result = SearchRelevanceEntity(_tmpKeyword,_tmpCreatedTime,_tmpResponseChatIds)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteChatSearch(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM recent_chat_search WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAllChatSearch(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from recent_chat_search"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAllTagSearch(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from recent_tag_search"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun clearAll(): Unit = performInTransactionSuspending(__db) {
    super@RecentSearchDao_Impl.clearAll()
  }

  public override fun deleteOldSearches() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = """
        |
        |        DELETE FROM recent_chat_search 
        |        WHERE id NOT IN (
        |            SELECT id FROM recent_chat_search 
        |            ORDER BY last_accessed_time DESC 
        |            LIMIT 100
        |        )
        |    
        """.trimMargin()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearOldSearchHistory(limit: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = " DELETE FROM search_relevance WHERE KEYWORD NOT IN ( SELECT KEYWORD FROM search_relevance ORDER BY CREATED_TIME DESC LIMIT ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun getRecentChatSearches(query: SupportSQLiteQuery): Flow<List<RecentChatSearchEntity>> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.Companion.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return createFlow(__db, false, arrayOf("recent_chat_search","bot","zohochannel","zohochathistory")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<RecentChatSearchEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpItem: RecentChatSearchEntity
          _tmpItem = __entityStatementConverter_comZohoCliqChatclientSearchDataDatasourcesLocalEntitiesRecentChatSearchEntity(_stmt)
          _result.add(_tmpItem)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Maps a row of a raw query; absent optional columns fall back to defaults.
  private fun __entityStatementConverter_comZohoCliqChatclientSearchDataDatasourcesLocalEntitiesRecentChatSearchEntity(statement: SQLiteStatement): RecentChatSearchEntity {
    val _entity: RecentChatSearchEntity
    val _columnIndexOfPkId: Int = getColumnIndex(statement, "_id")
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfTitle: Int = getColumnIndex(statement, "title")
    val _columnIndexOfIsOneToOneChat: Int = getColumnIndex(statement, "one_to_one_chat")
    val _columnIndexOfLastAccessedTime: Int = getColumnIndex(statement, "last_accessed_time")
    val _tmpPkId: Int
    if (_columnIndexOfPkId == -1) {
      _tmpPkId = 0
    } else {
      _tmpPkId = statement.getLong(_columnIndexOfPkId).toInt()
    }
    val _tmpId: String
    if (_columnIndexOfId == -1) {
      error("Missing column 'id' for a NON-NULL value, column not found in result.")
    } else {
      _tmpId = statement.getText(_columnIndexOfId)
    }
    val _tmpType: Int
    if (_columnIndexOfType == -1) {
      _tmpType = 0
    } else {
      _tmpType = statement.getLong(_columnIndexOfType).toInt()
    }
    val _tmpTitle: String
    if (_columnIndexOfTitle == -1) {
      error("Missing column 'title' for a NON-NULL value, column not found in result.")
    } else {
      _tmpTitle = statement.getText(_columnIndexOfTitle)
    }
    val _tmpIsOneToOneChat: Boolean
    if (_columnIndexOfIsOneToOneChat == -1) {
      _tmpIsOneToOneChat = false
    } else {
      val _tmp: Int
      _tmp = statement.getLong(_columnIndexOfIsOneToOneChat).toInt()
      _tmpIsOneToOneChat = _tmp != 0
    }
    val _tmpLastAccessedTime: Long
    if (_columnIndexOfLastAccessedTime == -1) {
      _tmpLastAccessedTime = 0
    } else {
      _tmpLastAccessedTime = statement.getLong(_columnIndexOfLastAccessedTime)
    }
    _entity = RecentChatSearchEntity(_tmpPkId,_tmpId,_tmpType,_tmpTitle,_tmpIsOneToOneChat,_tmpLastAccessedTime)
    return _entity
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
