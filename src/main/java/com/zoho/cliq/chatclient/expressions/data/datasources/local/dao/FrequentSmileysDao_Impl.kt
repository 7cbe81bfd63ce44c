/*
 * Implements FrequentSmileysDao on the shared RoomDatabase. Two insert adapters bind code, type
 * and usage count into INSERT OR REPLACE and INSERT OR IGNORE statements. Every DAO call runs
 * through performSuspending, performBlocking or createFlow against __db. The two transactional
 * methods wrap the interface's default bodies in performInTransactionSuspending, so the inserts,
 * delete and update those bodies call share one transaction. The query methods prepare a
 * statement, read columns by name into FrequentSmileysEntity objects, and close the statement in a
 * finally block.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class FrequentSmileysDao_Impl(
  __db: RoomDatabase,
) : FrequentSmileysDao {
  private val __db: RoomDatabase

  /**
   * Adapter used by insertFrequentSmileys. A row that conflicts with an existing one replaces it,
   * count included.
   */
  private val __insertAdapterOfFrequentSmileysEntity:
      EntityInsertAdapter<FrequentSmileysEntity>

  /**
   * Adapter used by insertFrequentSmiley. When the row is skipped, insertAndReturnId yields -1,
   * and insertOrUpdateFrequentSmileys relies on that value to switch to updateUsageCount.
   */
  private val __insertOrIgnoreAdapterOfFrequentSmileysEntity:
      EntityInsertAdapter<FrequentSmileysEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfFrequentSmileysEntity = object :
        EntityInsertAdapter<FrequentSmileysEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `frequent_smileys` (`smiley_code`,`smiley_type`,`usage_count`) VALUES (?,?,?)"

      // The bind positions 1 to 3 must follow the column list in createQuery. The type is widened
      // to Long because SQLiteStatement binds integers as Long.
      protected override fun bind(statement: SQLiteStatement, entity: FrequentSmileysEntity) {
        statement.bindText(1, entity.code)
        statement.bindLong(2, entity.type.toLong())
        statement.bindLong(3, entity.usageCount)
      }
    }
    this.__insertOrIgnoreAdapterOfFrequentSmileysEntity = object :
        EntityInsertAdapter<FrequentSmileysEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `frequent_smileys` (`smiley_code`,`smiley_type`,`usage_count`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FrequentSmileysEntity) {
        statement.bindText(1, entity.code)
        statement.bindLong(2, entity.type.toLong())
        statement.bindLong(3, entity.usageCount)
      }
    }
  }

  /**
   * The whole list goes through a single insert call on the replace adapter, so an empty list
   * writes nothing.
   */
  public override suspend fun insertFrequentSmileys(entities: List<FrequentSmileysEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFrequentSmileysEntity.insert(_connection, entities)
  }

  public override suspend fun insertFrequentSmiley(entity: FrequentSmileysEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertOrIgnoreAdapterOfFrequentSmileysEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Delegates to the interface's default body through super, so the delete and the insert both run
   * inside performInTransactionSuspending.
   */
  public override suspend fun deleteAndInsertSmileys(entities: List<FrequentSmileysEntity>): Unit = performInTransactionSuspending(__db) {
    super@FrequentSmileysDao_Impl.deleteAndInsertSmileys(entities)
  }

  public override suspend fun insertOrUpdateFrequentSmileys(entities: List<FrequentSmileysEntity>): Unit = performInTransactionSuspending(__db) {
    super@FrequentSmileysDao_Impl.insertOrUpdateFrequentSmileys(entities)
  }

  public override fun getFrequentSmileys(): Flow<List<FrequentSmileysEntity>> {
    val _sql: String = "SELECT * FROM frequent_smileys ORDER BY smiley_type, usage_count DESC, smiley_code ASC"
    // createFlow reruns this block whenever frequent_smileys changes and emits the new list. An
    // empty table yields an empty list.
    return createFlow(__db, false, arrayOf("frequent_smileys")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, so their position in SELECT * does not matter. A missing
        // column throws.
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "smiley_code")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "smiley_type")
        val _columnIndexOfUsageCount: Int = getColumnIndexOrThrow(_stmt, "usage_count")
        val _result: MutableList<FrequentSmileysEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FrequentSmileysEntity
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpType: Int
          // The type is read as Long and narrowed to Int, which mirrors the widening done by the
          // insert adapters.
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpUsageCount: Long
          _tmpUsageCount = _stmt.getLong(_columnIndexOfUsageCount)
          _item = FrequentSmileysEntity(_tmpCode,_tmpType,_tmpUsageCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTopFiveFrequentSmileys(smileyType: Int): Flow<List<FrequentSmileysEntity>?> {
    val _sql: String = "SELECT * from frequent_smileys WHERE smiley_type = ? ORDER BY usage_count DESC, smiley_code ASC LIMIT 5"
    // Binds smileyType to the single placeholder. Because of LIMIT 5, each emitted list holds at
    // most five rows, and the block always returns a list even though the declared type is
    // nullable.
    return createFlow(__db, true, arrayOf("frequent_smileys")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, smileyType.toLong())
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "smiley_code")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "smiley_type")
        val _columnIndexOfUsageCount: Int = getColumnIndexOrThrow(_stmt, "usage_count")
        val _result: MutableList<FrequentSmileysEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FrequentSmileysEntity
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpUsageCount: Long
          _tmpUsageCount = _stmt.getLong(_columnIndexOfUsageCount)
          _item = FrequentSmileysEntity(_tmpCode,_tmpType,_tmpUsageCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteFrequentSmileys() {
    val _sql: String = "DELETE FROM frequent_smileys"
    // This method is not suspend and runs blocking. deleteAndInsertSmileys calls it inside its
    // suspending transaction, before the bulk insert.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Increments rather than sets. For example, a stored count of 4 updated with usageCount 2
   * becomes 6. The bind order is the delta, then the code, then the type, matching the
   * placeholders.
   */
  public override suspend fun updateUsageCount(
    usageCount: Long,
    code: String,
    type: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE frequent_smileys SET usage_count = usage_count + ? WHERE smiley_code=? AND smiley_type = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, usageCount)
      _argIndex = 2
      _stmt.bindText(_argIndex, code)
      _argIndex = 3
      _stmt.bindLong(_argIndex, type.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to a text or integer binding, so no
     * type converters take part.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
