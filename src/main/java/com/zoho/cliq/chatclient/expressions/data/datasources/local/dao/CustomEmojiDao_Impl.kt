/*
 * Maps CustomEmojiEntity objects to and from rows of the custom_emojis SQLite table through Room.
 * Writes go through one of two prebuilt insert adapters, which differ only in their conflict
 * clause, or through prepared DELETE statements, and every write runs on a connection inside a
 * Room transaction. Reads come in two forms: Flow queries that rebuild the whole list each time
 * the table is invalidated, and one-shot suspend lookups. Every list query decodes a row the same
 * way: the alias column goes back through the shared CommonTypeConverters instance, and the two
 * creator columns are regrouped into a CopiedFrom value.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CopiedFrom
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity
import com.zoho.cliq.chatclient.local.converters.CommonTypeConverters
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * The only state is the two adapters and the converter built once below. All SQL runs against
 * connections obtained from db.
 */
class CustomEmojiDao_Impl(
  private val db: RoomDatabase,
) : CustomEmojiDao {
  /**
   * Used for bulk set inserts. REPLACE deletes any row that clashes on a unique or primary key
   * constraint and inserts the new one, so re-inserting an emoji overwrites it instead of failing.
   */
  private val insertOrReplaceAdapter: EntityInsertAdapter<CustomEmojiEntity>

  /**
   * Shared by both adapters and all three list queries, so alias encoding on write and decoding on
   * read always go through the same converter instance.
   */
  private val commonTypeConverters: CommonTypeConverters = CommonTypeConverters()

  /**
   * Used for single inserts. ABORT makes a constraint clash throw and roll back the statement,
   * leaving the existing row untouched.
   */
  private val insertOrAbortAdapter: EntityInsertAdapter<CustomEmojiEntity>
  /**
   * Both adapters are non-null vals without initializers, so Kotlin requires them to be assigned
   * here before the object is usable.
   */
  init {
    this.insertOrReplaceAdapter = object : EntityInsertAdapter<CustomEmojiEntity>() {
      // The twelve placeholders map, in order, to the twelve bind indexes below. Adding a column
      // means changing the column list, the placeholder count and the bind calls together.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `custom_emojis` (`key`,`id`,`name`,`alias`,`scope`,`status`,`usageCount`,`createdTime`,`creatorId`,`newlyCreatedTime`,`originalCreatorId`,`originalCreatorName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomEmojiEntity) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.id)
        statement.bindText(3, entity.name)
        // The alias list is stored as a single text column. When the converter returns null, the
        // column is bound as SQL NULL rather than as text.
        val _tmpAlias: String? = this@CustomEmojiDao_Impl.commonTypeConverters.fromStringList(entity.alias)
        if (_tmpAlias == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAlias)
        }
        // Stored as an integer. The scoped query and the two deletes filter on literal values of
        // this column, so the value written here decides which of them touch the row.
        statement.bindLong(5, entity.scope.toLong())
        // Boolean status becomes 1 or 0. Readers treat any nonzero value as true, but every list
        // query matches only status = 1, so a row appears only when written with status true.
        val _tmp: Int = if (entity.status) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.usageCount.toLong())
        statement.bindLong(8, entity.createdTime)
        statement.bindText(9, entity.creatorId)
        statement.bindLong(10, entity.newlyCreatedTime)
        // The nested CopiedFrom is flattened into two columns: its id is bound as non-null text,
        // while its name may be bound as NULL.
        statement.bindText(11, entity.copiedFrom.originalCreatorId)
        val _tmpOriginalCreatorName: String? = entity.copiedFrom.originalCreatorName
        if (_tmpOriginalCreatorName == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpOriginalCreatorName)
        }
      }
    }
    this.insertOrAbortAdapter = object : EntityInsertAdapter<CustomEmojiEntity>() {
      // Same column order and bindings as the REPLACE adapter; only the conflict clause differs,
      // so both bind bodies must be kept in step.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `custom_emojis` (`key`,`id`,`name`,`alias`,`scope`,`status`,`usageCount`,`createdTime`,`creatorId`,`newlyCreatedTime`,`originalCreatorId`,`originalCreatorName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomEmojiEntity) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.id)
        statement.bindText(3, entity.name)
        val _tmpAlias: String? = this@CustomEmojiDao_Impl.commonTypeConverters.fromStringList(entity.alias)
        if (_tmpAlias == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAlias)
        }
        statement.bindLong(5, entity.scope.toLong())
        val _tmp: Int = if (entity.status) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.usageCount.toLong())
        statement.bindLong(8, entity.createdTime)
        statement.bindText(9, entity.creatorId)
        statement.bindLong(10, entity.newlyCreatedTime)
        statement.bindText(11, entity.copiedFrom.originalCreatorId)
        val _tmpOriginalCreatorName: String? = entity.copiedFrom.originalCreatorName
        if (_tmpOriginalCreatorName == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpOriginalCreatorName)
        }
      }
    }
  }

  /**
   * Writes the whole list through the REPLACE adapter in one read-write transaction, so either all
   * rows land or none do. An empty list inserts nothing.
   */
  public override suspend fun insertCustomEmojiSet(emojis: List<CustomEmojiEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertOrReplaceAdapter.insert(_connection, emojis)
  }

  /**
   * A key clash makes the ABORT insert throw out of this call instead of overwriting the stored
   * row.
   */
  public override suspend fun insertEmoji(emojiEntity: CustomEmojiEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertOrAbortAdapter.insert(_connection, emojiEntity)
  }

  /**
   * Runs the interface's own default body inside one transaction, so every statement that body
   * issues commits or rolls back together.
   */
  public override suspend fun insertPrivateCustomEmojis(emojis: List<CustomEmojiEntity>, initialSet: Boolean): Unit = performInTransactionSuspending(db) {
          super@CustomEmojiDao_Impl.insertPrivateCustomEmojis(emojis, initialSet)
        }

  /**
   * Same wrapping as the private variant: the interface's default body runs inside a single
   * transaction.
   */
  public override suspend fun insertOrgCustomEmojis(emojis: List<CustomEmojiEntity>, initialSet: Boolean): Unit = performInTransactionSuspending(db) {
          super@CustomEmojiDao_Impl.insertOrgCustomEmojis(emojis, initialSet)
        }

  /**
   * Emits only enabled rows, sorted by scope high to low, then newest newlyCreatedTime, then
   * higher usageCount, then name A to Z. For example, two scope-3 rows with equal newlyCreatedTime
   * and usage 2 and 9 come out with the usage-9 row first.
   */
  public override fun getAllEnabledCustomEmojis(): Flow<List<CustomEmojiEntity>> {
    val _sql: String = "SELECT * FROM custom_emojis WHERE status = 1 ORDER BY scope desc, newlyCreatedTime desc, usageCount desc, name asc"
    // The true flag runs each query in a transaction. Listing custom_emojis makes Room re-run the
    // block and emit a fresh list whenever that table changes, including changes made by this
    // class's own writes.
    return createFlow(db, true, arrayOf("custom_emojis")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once per run, before the loop, so SELECT * keeps
        // working if column order changes. A missing column throws here.
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "scope")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfUsageCount: Int = getColumnIndexOrThrow(_stmt, "usageCount")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "createdTime")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "creatorId")
        val _columnIndexOfNewlyCreatedTime: Int = getColumnIndexOrThrow(_stmt, "newlyCreatedTime")
        val _columnIndexOfOriginalCreatorId: Int = getColumnIndexOrThrow(_stmt, "originalCreatorId")
        val _columnIndexOfOriginalCreatorName: Int = getColumnIndexOrThrow(_stmt, "originalCreatorName")
        val _result: MutableList<CustomEmojiEntity> = mutableListOf()
        // Each step advances one row. An empty table or no match yields an empty list, never null.
        while (_stmt.step()) {
          val _item: CustomEmojiEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAlias)
          }
          // The converter receives null for a NULL column, so how an absent alias list reads back
          // depends on toStringList.
          _tmpAlias = this@CustomEmojiDao_Impl.commonTypeConverters.toStringList(_tmp)
          val _tmpScope: Int
          _tmpScope = _stmt.getLong(_columnIndexOfScope).toInt()
          val _tmpStatus: Boolean
          val _tmp_1: Int
          // Read as a 64-bit integer and narrowed to Int, after which any nonzero value becomes
          // true.
          _tmp_1 = _stmt.getLong(_columnIndexOfStatus).toInt()
          _tmpStatus = _tmp_1 != 0
          val _tmpUsageCount: Int
          _tmpUsageCount = _stmt.getLong(_columnIndexOfUsageCount).toInt()
          val _tmpCreatedTime: Long
          _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          val _tmpCreatorId: String
          _tmpCreatorId = _stmt.getText(_columnIndexOfCreatorId)
          val _tmpNewlyCreatedTime: Long
          _tmpNewlyCreatedTime = _stmt.getLong(_columnIndexOfNewlyCreatedTime)
          val _tmpCopiedFrom: CopiedFrom
          val _tmpOriginalCreatorId: String
          _tmpOriginalCreatorId = _stmt.getText(_columnIndexOfOriginalCreatorId)
          val _tmpOriginalCreatorName: String?
          if (_stmt.isNull(_columnIndexOfOriginalCreatorName)) {
            _tmpOriginalCreatorName = null
          } else {
            _tmpOriginalCreatorName = _stmt.getText(_columnIndexOfOriginalCreatorName)
          }
          // Rebuilds the nested value from the two flattened columns that the adapters write at
          // indexes 11 and 12.
          _tmpCopiedFrom = CopiedFrom(
            originalCreatorId = _tmpOriginalCreatorId,
            originalCreatorName = _tmpOriginalCreatorName,
          )
          _item = CustomEmojiEntity(
            key = _tmpKey,
            id = _tmpId,
            name = _tmpName,
            alias = _tmpAlias,
            scope = _tmpScope,
            status = _tmpStatus,
            usageCount = _tmpUsageCount,
            createdTime = _tmpCreatedTime,
            creatorId = _tmpCreatorId,
            copiedFrom = _tmpCopiedFrom,
            newlyCreatedTime = _tmpNewlyCreatedTime,
          )
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally means a throw from a getter or the converter does not leave the
        // statement open.
        _stmt.close()
      }
    }
  }

  /**
   * Matches name or alias with LIKE, so callers supply their own wildcards; for example, searchKey
   * "%smile%" matches any name containing smile. The alias column holds the converter's encoded
   * text, so aliasSearchKey is matched against that whole string, not against single list items.
   */
  public override fun getSearchedCustomEmojis(searchKey: String, aliasSearchKey: String): Flow<List<CustomEmojiEntity>> {
    // Unlike the full list, this ordering leaves out newlyCreatedTime: it sorts by scope, then
    // higher usageCount, then name.
    val _sql: String = "SELECT * FROM custom_emojis WHERE status = 1 AND (name like ? OR alias like ?) ORDER by scope desc, usageCount desc, name asc"
    return createFlow(db, true, arrayOf("custom_emojis")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholder 1 is the name pattern and placeholder 2 the alias pattern; swapping the
        // arguments would search the wrong columns.
        _stmt.bindText(_argIndex, searchKey)
        _argIndex = 2
        _stmt.bindText(_argIndex, aliasSearchKey)
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "scope")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfUsageCount: Int = getColumnIndexOrThrow(_stmt, "usageCount")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "createdTime")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "creatorId")
        val _columnIndexOfNewlyCreatedTime: Int = getColumnIndexOrThrow(_stmt, "newlyCreatedTime")
        val _columnIndexOfOriginalCreatorId: Int = getColumnIndexOrThrow(_stmt, "originalCreatorId")
        val _columnIndexOfOriginalCreatorName: Int = getColumnIndexOrThrow(_stmt, "originalCreatorName")
        val _result: MutableList<CustomEmojiEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomEmojiEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAlias)
          }
          _tmpAlias = this@CustomEmojiDao_Impl.commonTypeConverters.toStringList(_tmp)
          val _tmpScope: Int
          _tmpScope = _stmt.getLong(_columnIndexOfScope).toInt()
          val _tmpStatus: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfStatus).toInt()
          _tmpStatus = _tmp_1 != 0
          val _tmpUsageCount: Int
          _tmpUsageCount = _stmt.getLong(_columnIndexOfUsageCount).toInt()
          val _tmpCreatedTime: Long
          _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          val _tmpCreatorId: String
          _tmpCreatorId = _stmt.getText(_columnIndexOfCreatorId)
          val _tmpNewlyCreatedTime: Long
          _tmpNewlyCreatedTime = _stmt.getLong(_columnIndexOfNewlyCreatedTime)
          val _tmpCopiedFrom: CopiedFrom
          val _tmpOriginalCreatorId: String
          _tmpOriginalCreatorId = _stmt.getText(_columnIndexOfOriginalCreatorId)
          val _tmpOriginalCreatorName: String?
          if (_stmt.isNull(_columnIndexOfOriginalCreatorName)) {
            _tmpOriginalCreatorName = null
          } else {
            _tmpOriginalCreatorName = _stmt.getText(_columnIndexOfOriginalCreatorName)
          }
          _tmpCopiedFrom = CopiedFrom(
            originalCreatorId = _tmpOriginalCreatorId,
            originalCreatorName = _tmpOriginalCreatorName,
          )
          _item = CustomEmojiEntity(
            key = _tmpKey,
            id = _tmpId,
            name = _tmpName,
            alias = _tmpAlias,
            scope = _tmpScope,
            status = _tmpStatus,
            usageCount = _tmpUsageCount,
            createdTime = _tmpCreatedTime,
            creatorId = _tmpCreatorId,
            copiedFrom = _tmpCopiedFrom,
            newlyCreatedTime = _tmpNewlyCreatedTime,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSearchedPrivateEnabledCustomEmojis(searchKey: String, aliasSearchKey: String): Flow<List<CustomEmojiEntity>> {
    // Restricted to scope 3 rows, so the ordering starts at usageCount. For example, usage 5 "b"
    // comes before usage 5 "c", which comes before usage 2 "a".
    val _sql: String = "SELECT * FROM custom_emojis WHERE status = 1 AND scope = 3 AND (name like ? OR alias like ?) ORDER by usageCount desc, name asc"
    return createFlow(db, true, arrayOf("custom_emojis")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding order follows the placeholders: the name pattern first, then the alias pattern.
        _stmt.bindText(_argIndex, searchKey)
        _argIndex = 2
        _stmt.bindText(_argIndex, aliasSearchKey)
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "scope")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfUsageCount: Int = getColumnIndexOrThrow(_stmt, "usageCount")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "createdTime")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "creatorId")
        val _columnIndexOfNewlyCreatedTime: Int = getColumnIndexOrThrow(_stmt, "newlyCreatedTime")
        val _columnIndexOfOriginalCreatorId: Int = getColumnIndexOrThrow(_stmt, "originalCreatorId")
        val _columnIndexOfOriginalCreatorName: Int = getColumnIndexOrThrow(_stmt, "originalCreatorName")
        val _result: MutableList<CustomEmojiEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomEmojiEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAlias)
          }
          _tmpAlias = this@CustomEmojiDao_Impl.commonTypeConverters.toStringList(_tmp)
          val _tmpScope: Int
          _tmpScope = _stmt.getLong(_columnIndexOfScope).toInt()
          val _tmpStatus: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfStatus).toInt()
          _tmpStatus = _tmp_1 != 0
          val _tmpUsageCount: Int
          _tmpUsageCount = _stmt.getLong(_columnIndexOfUsageCount).toInt()
          val _tmpCreatedTime: Long
          _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          val _tmpCreatorId: String
          _tmpCreatorId = _stmt.getText(_columnIndexOfCreatorId)
          val _tmpNewlyCreatedTime: Long
          _tmpNewlyCreatedTime = _stmt.getLong(_columnIndexOfNewlyCreatedTime)
          val _tmpCopiedFrom: CopiedFrom
          val _tmpOriginalCreatorId: String
          _tmpOriginalCreatorId = _stmt.getText(_columnIndexOfOriginalCreatorId)
          val _tmpOriginalCreatorName: String?
          if (_stmt.isNull(_columnIndexOfOriginalCreatorName)) {
            _tmpOriginalCreatorName = null
          } else {
            _tmpOriginalCreatorName = _stmt.getText(_columnIndexOfOriginalCreatorName)
          }
          _tmpCopiedFrom = CopiedFrom(
            originalCreatorId = _tmpOriginalCreatorId,
            originalCreatorName = _tmpOriginalCreatorName,
          )
          _item = CustomEmojiEntity(
            key = _tmpKey,
            id = _tmpId,
            name = _tmpName,
            alias = _tmpAlias,
            scope = _tmpScope,
            status = _tmpStatus,
            usageCount = _tmpUsageCount,
            createdTime = _tmpCreatedTime,
            creatorId = _tmpCreatorId,
            copiedFrom = _tmpCopiedFrom,
            newlyCreatedTime = _tmpNewlyCreatedTime,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the id of the first row whose key matches, or null when none does. Because LIKE is
   * used, % and _ in key act as wildcards and ASCII letters match regardless of case. With several
   * matches, there is no ORDER BY, so the row LIMIT 1 picks is not fixed.
   */
  public override suspend fun getEmojiIdForKey(key: String): String? {
    val _sql: String = "SELECT id FROM custom_emojis WHERE `key` like ? LIMIT 1"
    // Runs read-only and outside a transaction, unlike the writes.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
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
          // Reached when no row matches the pattern.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row with scope 3 in one read-write transaction. Finding no rows is not an error.
   */
  public override suspend fun deletePrivateCustomEmojis(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM custom_emojis WHERE scope=3"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step runs the DELETE; there is no result row to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as the private delete but for scope 1. Rows with any other scope value are kept.
   */
  public override suspend fun deleteOrgCustomEmojis(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM custom_emojis WHERE scope=1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * As in the lookup, the key is matched with LIKE, so a pattern can remove more than one row.
   */
  public override suspend fun deleteEmoji(emojiKey: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM custom_emojis WHERE `key` LIKE ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, emojiKey)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs a caller-built statement in a read-write transaction. It returns the first column of the
   * first result row as a Long, or 0 when the statement yields no row, as an SQLite UPDATE without
   * RETURNING does.
   */
  public override suspend fun updateEmoji(query: SupportSQLiteQuery): Long {
    // The SQL text and its bindings are copied out before the transaction starts, so the caller's
    // query object is only read here.
    val _rawStmt: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawStmt.sql
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's arguments to the freshly prepared statement; this has to happen
        // before step runs it.
        _rawStmt.getBindingFunction().invoke(_stmt)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, since this class creates its own CommonTypeConverters instead of
     * asking the database for one.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
