/*
 * Stores and reads custom stickers in the Room table custom_stickers, mapping each
 * CustomStickerEntity to twelve columns and back. Writes bind entity fields to positional
 * parameters: the nested CopiedFrom is flattened into two columns, and the alias list is stored as
 * text through one shared CommonTypeConverters instance, which also decodes it on read. Reads come
 * in two kinds: Flow queries that re-run whenever custom_stickers changes, and suspending one-shot
 * lookups. Deletes and the raw update run as write transactions. The two bulk insert methods
 * delegate to the interface's default bodies inside one transaction.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CopiedFrom
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomStickerEntity
import com.zoho.cliq.chatclient.local.converters.CommonTypeConverters

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Every query, insert and delete borrows a connection from the database passed in here, through
 * Room's performSuspending, performInTransactionSuspending or createFlow helpers.
 */
public class CustomStickerDao_Impl(
  private val __db: RoomDatabase,
) : CustomStickerDao {
  /**
   * Both directions use this one instance. Every bind calls fromStringList and every row read
   * calls toStringList, so a change to the converter's text format also changes how existing rows
   * are read back.
   */
  private val __commonTypeConverters: CommonTypeConverters = CommonTypeConverters()

  /**
   * Conflict mode is REPLACE, so a row that violates a uniqueness constraint is deleted and the
   * new one is written in its place. insertCustomStickersSet uses this adapter.
   */
  private val __insertAdapterOfCustomStickerEntity: EntityInsertAdapter<CustomStickerEntity> =
      object : EntityInsertAdapter<CustomStickerEntity>() {
    // The column order here fixes the parameter numbers in bind(). Adding or moving a column needs
    // both the list and the indexes 1 to 12 changed together.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `custom_stickers` (`key`,`id`,`name`,`alias`,`scope`,`status`,`usageCount`,`createdTime`,`creatorId`,`newlyCreatedTime`,`originalCreatorId`,`originalCreatorName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CustomStickerEntity) {
      statement.bindText(1, entity.key)
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.name)
      // When the converter returns null, the column gets SQL NULL, and on read a NULL alias goes
      // back through toStringList.
      val _tmp: String? = __commonTypeConverters.fromStringList(entity.alias)
      if (_tmp == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmp)
      }
      statement.bindLong(5, entity.scope.toLong())
      // The boolean is stored as 1 or 0. The enabled and search queries filter on status = 1, so
      // only a true status makes a sticker show up there.
      val _tmp_1: Int = if (entity.status) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      statement.bindLong(7, entity.usageCount.toLong())
      statement.bindLong(8, entity.createdTime)
      statement.bindText(9, entity.creatorId)
      statement.bindLong(10, entity.newlyCreatedTime)
      // The embedded CopiedFrom fills the last two columns. originalCreatorId is bound as non-null
      // text, while a null originalCreatorName becomes SQL NULL.
      val _tmpCopiedFrom: CopiedFrom = entity.copiedFrom
      statement.bindText(11, _tmpCopiedFrom.originalCreatorId)
      val _tmpOriginalCreatorName: String? = _tmpCopiedFrom.originalCreatorName
      if (_tmpOriginalCreatorName == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpOriginalCreatorName)
      }
    }
  }

  /**
   * Conflict mode is ABORT: a constraint violation throws and the statement's changes are undone
   * instead of overwriting the existing row. insertSticker uses this adapter.
   */
  private val __insertAdapterOfCustomStickerEntity_1: EntityInsertAdapter<CustomStickerEntity> =
      object : EntityInsertAdapter<CustomStickerEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `custom_stickers` (`key`,`id`,`name`,`alias`,`scope`,`status`,`usageCount`,`createdTime`,`creatorId`,`newlyCreatedTime`,`originalCreatorId`,`originalCreatorName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    // The binding matches the REPLACE adapter field for field, so any column change has to be made
    // in both bind methods.
    protected override fun bind(statement: SQLiteStatement, entity: CustomStickerEntity) {
      statement.bindText(1, entity.key)
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.name)
      val _tmp: String? = __commonTypeConverters.fromStringList(entity.alias)
      if (_tmp == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmp)
      }
      statement.bindLong(5, entity.scope.toLong())
      val _tmp_1: Int = if (entity.status) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      statement.bindLong(7, entity.usageCount.toLong())
      statement.bindLong(8, entity.createdTime)
      statement.bindText(9, entity.creatorId)
      statement.bindLong(10, entity.newlyCreatedTime)
      val _tmpCopiedFrom: CopiedFrom = entity.copiedFrom
      statement.bindText(11, _tmpCopiedFrom.originalCreatorId)
      val _tmpOriginalCreatorName: String? = _tmpCopiedFrom.originalCreatorName
      if (_tmpOriginalCreatorName == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpOriginalCreatorName)
      }
    }
  }

  /**
   * The arguments mean not read-only and inside a transaction, so the whole list is written
   * atomically. If one row fails under REPLACE rules, none of the list stays written. An empty
   * list writes nothing.
   */
  public override suspend fun insertCustomStickersSet(stickers: List<CustomStickerEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomStickerEntity.insert(_connection, stickers)
  }

  /**
   * A single-row write in its own transaction, using the ABORT adapter, so a conflicting row makes
   * this call throw.
   */
  public override suspend fun insertSticker(stickerEntity: CustomStickerEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomStickerEntity_1.insert(_connection, stickerEntity)
  }

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun insertPrivateCustomStickers(stickers: List<CustomStickerEntity>,
      initialSet: Boolean): Unit = performInTransactionSuspending(__db) {
    super@CustomStickerDao_Impl.insertPrivateCustomStickers(stickers, initialSet)
  }

  /**
   * As with the private variant, every statement issued by the interface's default body commits
   * together or rolls back together.
   */
  public override suspend fun insertOrgCustomStickers(stickers: List<CustomStickerEntity>,
      initialSet: Boolean): Unit = performInTransactionSuspending(__db) {
    super@CustomStickerDao_Impl.insertOrgCustomStickers(stickers, initialSet)
  }

  /**
   * The query reruns each time custom_stickers is invalidated, for example after any insert or
   * delete here, and the Flow emits a fresh list each time. Rows are sorted by scope descending,
   * so scope 3 comes before scope 1. Within a scope, rows go by newest newlyCreatedTime, then
   * highest usageCount, then name A to Z.
   */
  public override fun getAllEnabledCustomStickers(): Flow<List<CustomStickerEntity>> {
    val _sql: String =
        "SELECT * FROM custom_stickers WHERE status = 1 ORDER BY scope desc, newlyCreatedTime desc, usageCount desc, name asc"
    return createFlow(__db, false, arrayOf("custom_stickers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by column name, so the SELECT * column order does not matter. A
        // missing column throws here before any row is read.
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
        val _columnIndexOfOriginalCreatorName: Int = getColumnIndexOrThrow(_stmt,
            "originalCreatorName")
        // When no row matches, an empty list is emitted, not null.
        val _result: MutableList<CustomStickerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomStickerEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // The alias column may be NULL, and that case is passed to the converter as null instead
          // of calling getText.
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpAlias: List<String>? = __commonTypeConverters.toStringList(_tmp)
          val _tmpScope: Int
          // SQLite returns integers as Long, and toInt keeps only the low 32 bits, so the entity's
          // Int fields hold stored values only within Int range.
          _tmpScope = _stmt.getLong(_columnIndexOfScope).toInt()
          val _tmpStatus: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfStatus).toInt()
          // Any nonzero stored status reads as true. The query itself still only admits rows whose
          // status equals 1.
          _tmpStatus = _tmp_1 != 0
          val _tmpUsageCount: Int
          _tmpUsageCount = _stmt.getLong(_columnIndexOfUsageCount).toInt()
          val _tmpCreatedTime: Long
          _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          val _tmpCreatorId: String
          _tmpCreatorId = _stmt.getText(_columnIndexOfCreatorId)
          val _tmpNewlyCreatedTime: Long
          _tmpNewlyCreatedTime = _stmt.getLong(_columnIndexOfNewlyCreatedTime)
          val _tmpOriginalCreatorId: String
          _tmpOriginalCreatorId = _stmt.getText(_columnIndexOfOriginalCreatorId)
          val _tmpOriginalCreatorName: String?
          if (_stmt.isNull(_columnIndexOfOriginalCreatorName)) {
            _tmpOriginalCreatorName = null
          } else {
            _tmpOriginalCreatorName = _stmt.getText(_columnIndexOfOriginalCreatorName)
          }
          // The two flattened columns are rebuilt into the embedded CopiedFrom before the entity
          // is built.
          val _tmpCopiedFrom: CopiedFrom = CopiedFrom(_tmpOriginalCreatorId,
              _tmpOriginalCreatorName)
          // The constructor arguments are positional, and copiedFrom comes before newlyCreatedTime
          // here, unlike the column order. Reordering the entity's constructor needs a matching
          // change in all three readers.
          _item =
              CustomStickerEntity(_tmpKey,_tmpId,_tmpName,_tmpAlias,_tmpScope,_tmpStatus,_tmpUsageCount,_tmpCreatedTime,_tmpCreatorId,_tmpCopiedFrom,_tmpNewlyCreatedTime)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even if a column lookup or row mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Both keys are bound as LIKE patterns exactly as given, so the caller supplies any % wildcards.
   * The alias key is matched against the converter's stored text of the whole list. SQLite LIKE
   * ignores case for ASCII letters by default. Unlike the enabled list, this ordering has no
   * newlyCreatedTime term.
   */
  public override fun getSearchedCustomStickers(searchKey: String, aliasSearchKey: String):
      Flow<List<CustomStickerEntity>> {
    val _sql: String =
        "SELECT * FROM custom_stickers WHERE status = 1 AND (name like ? OR alias like ?) ORDER by scope desc, usageCount desc, name asc"
    return createFlow(__db, false, arrayOf("custom_stickers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The first placeholder is the name pattern and the second is the alias pattern, so the
        // two arguments must not be swapped.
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
        val _columnIndexOfOriginalCreatorName: Int = getColumnIndexOrThrow(_stmt,
            "originalCreatorName")
        val _result: MutableList<CustomStickerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomStickerEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpAlias: List<String>? = __commonTypeConverters.toStringList(_tmp)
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
          val _tmpOriginalCreatorId: String
          _tmpOriginalCreatorId = _stmt.getText(_columnIndexOfOriginalCreatorId)
          val _tmpOriginalCreatorName: String?
          if (_stmt.isNull(_columnIndexOfOriginalCreatorName)) {
            _tmpOriginalCreatorName = null
          } else {
            _tmpOriginalCreatorName = _stmt.getText(_columnIndexOfOriginalCreatorName)
          }
          val _tmpCopiedFrom: CopiedFrom = CopiedFrom(_tmpOriginalCreatorId,
              _tmpOriginalCreatorName)
          _item =
              CustomStickerEntity(_tmpKey,_tmpId,_tmpName,_tmpAlias,_tmpScope,_tmpStatus,_tmpUsageCount,_tmpCreatedTime,_tmpCreatorId,_tmpCopiedFrom,_tmpNewlyCreatedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This query adds scope = 3, the same scope that deletePrivateCustomStickers removes, so it
   * searches only those rows. Sorting is by usageCount, then name.
   */
  public override fun getSearchedPrivateEnabledCustomStickers(searchKey: String,
      aliasSearchKey: String): Flow<List<CustomStickerEntity>> {
    val _sql: String =
        "SELECT * FROM custom_stickers WHERE status = 1 AND scope = 3 AND (name like ? OR alias like ?) ORDER by usageCount desc, name asc"
    return createFlow(__db, false, arrayOf("custom_stickers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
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
        val _columnIndexOfOriginalCreatorName: Int = getColumnIndexOrThrow(_stmt,
            "originalCreatorName")
        val _result: MutableList<CustomStickerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomStickerEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpAlias: List<String>? = __commonTypeConverters.toStringList(_tmp)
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
          val _tmpOriginalCreatorId: String
          _tmpOriginalCreatorId = _stmt.getText(_columnIndexOfOriginalCreatorId)
          val _tmpOriginalCreatorName: String?
          if (_stmt.isNull(_columnIndexOfOriginalCreatorName)) {
            _tmpOriginalCreatorName = null
          } else {
            _tmpOriginalCreatorName = _stmt.getText(_columnIndexOfOriginalCreatorName)
          }
          val _tmpCopiedFrom: CopiedFrom = CopiedFrom(_tmpOriginalCreatorId,
              _tmpOriginalCreatorName)
          _item =
              CustomStickerEntity(_tmpKey,_tmpId,_tmpName,_tmpAlias,_tmpScope,_tmpStatus,_tmpUsageCount,_tmpCreatedTime,_tmpCreatorId,_tmpCopiedFrom,_tmpNewlyCreatedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs read-only with no transaction. The result is null when no row has this id and also when
   * the matched key is NULL. With several matches, LIMIT 1 picks a row, but with no ORDER BY the
   * choice is not fixed.
   */
  public override suspend fun getKeyForId(id: String): String? {
    val _sql: String = "SELECT `key` from custom_stickers WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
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
   * The key is compared with LIKE, not =, so ASCII case is ignored and % or _ in the argument act
   * as wildcards. There is no LIMIT, but only the first row stepped is read.
   */
  public override suspend fun getIdForKey(key: String): String? {
    val _sql: String = "SELECT id from custom_stickers WHERE `key` like ?"
    return performSuspending(__db, true, false) { _connection ->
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
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every scope 3 row in a write transaction. Because the table is invalidated, open Flow
   * queries re-emit without those rows.
   */
  public override suspend fun deletePrivateCustomStickers(): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM custom_stickers WHERE scope = 3"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The same as the private delete but for scope 1, which the enabled list sorts after scope 3.
   */
  public override suspend fun deleteOrgStickers(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM custom_stickers WHERE scope = 1"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The key is matched with LIKE, so a stickerKey that holds % or _ can delete more than one row,
   * and ASCII case is ignored.
   */
  public override suspend fun deleteSticker(stickerKey: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM custom_stickers WHERE `key` LIKE ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, stickerKey)
      _stmt.step()
    }
  }

  /**
   * The SQL and its arguments come entirely from the caller and run inside a write transaction.
   * The method returns the first column of the first result row as a Long, or 0 when the statement
   * yields no row. A plain UPDATE without RETURNING yields no row in SQLite, so it gives 0.
   */
  public override suspend fun updateSticker(query: SupportSQLiteQuery): Long {
    // copyFrom takes the caller's SQL text and bindings into Room's query form. The binding
    // function applied below replays those arguments onto the prepared statement.
    val _sqLiteQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sqLiteQuery.sql)
      try {
        _sqLiteQuery.getBindingFunction().invoke(_stmt)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * The converter is built directly in this class, so getRequiredConverters returns an empty list
   * and the database builder has no converter instance to provide for this DAO.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
