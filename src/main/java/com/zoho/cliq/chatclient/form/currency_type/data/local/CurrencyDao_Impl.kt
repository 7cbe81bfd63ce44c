/*
 * Stores and reads currency rows through Room connections: inserts go through the adapter built in
 * init, one-statement writes go through execute in a write transaction, and every SELECT goes
 * through query, which returns it as a Flow. All reads end in readCurrencies. The filter queries
 * append their placeholders first and then bind through bindCodes in that same order, so the SQL
 * and the binding must change together.
 */
package com.zoho.cliq.chatclient.form.currency_type.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.form.currency_type.data.local.entity.CurrencyEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes CurrencyEntity rows in the currency table that CliqDataBase_Impl creates
 * (columns id, name, code, iconString, lastUsedTimestamp): a currency is matched by its code, and
 * its last use is kept in lastUsedTimestamp.
 */
class CurrencyDao_Impl(
  __db: RoomDatabase,
) : CurrencyDao {
  private val __db: RoomDatabase

  /**
   * Created once in init and reused for every insert. OR REPLACE makes a row whose key conflicts
   * with a stored one replace that row.
   */
  private val __insertAdapterOfCurrencyEntity: EntityInsertAdapter<CurrencyEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCurrencyEntity = object : EntityInsertAdapter<CurrencyEntity>() {
      // nullif(?, 0) lets an id of 0 become NULL, so SQLite assigns the next id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `currency` (`id`,`name`,`code`,`iconString`,`lastUsedTimestamp`) VALUES (nullif(?, 0),?,?,?,?)"

      // Bind positions 1 to 5 follow the column list of createQuery, so changing one without the
      // other puts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: CurrencyEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.code)
        val _tmpIconString: String? = entity.iconString
        if (_tmpIconString == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIconString)
        }
        statement.bindLong(5, entity.lastUsedTimestamp)
      }
    }
  }

  /**
   * The whole list is written inside one write transaction, not one transaction per row.
   */
  public override suspend fun insertCurrencies(currencies: List<CurrencyEntity?>?): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCurrencyEntity.insert(_connection, currencies)
  }

  public override fun getAllCurrencies(): Flow<List<CurrencyEntity>> = query("SELECT * FROM currency") { }

  /**
   * A null list binds a single NULL, so its COALESCE is NULL and the condition passes; otherwise
   * each code gets its own placeholder, bound in list order.
   */
  public override fun getFilteredCurrencies(filterCodes: List<String?>?, filterOutCodes: List<String?>?): Flow<List<CurrencyEntity>> {
    // Each list takes 2 × (its size, or 1 when null) arguments. With filterCodes [USD, EUR] and
    // filterOutCodes null, the bound values are USD, EUR, USD, EUR, NULL, NULL. Only USD and EUR
    // rows pass, and nothing is excluded. A list holding only nulls also gives a NULL COALESCE, so
    // it filters nothing.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM currency WHERE (COALESCE(")
    appendPlaceholders(_stringBuilder, filterCodes?.size ?: 1)
    _stringBuilder.append(", NULL) IS NULL OR code IN (")
    appendPlaceholders(_stringBuilder, filterCodes?.size ?: 1)
    _stringBuilder.append(")) AND (COALESCE(")
    appendPlaceholders(_stringBuilder, filterOutCodes?.size ?: 1)
    _stringBuilder.append(", NULL) IS NULL OR code NOT IN (")
    appendPlaceholders(_stringBuilder, filterOutCodes?.size ?: 1)
    _stringBuilder.append("))")
    // Binding follows the placeholder order: filterCodes for the COALESCE and then for the IN,
    // then filterOutCodes the same way. Each call starts at the index the previous call returned.
    return query(_stringBuilder.toString()) { _stmt ->
      var _argIndex = bindCodes(_stmt, 1, filterCodes)
      _argIndex = bindCodes(_stmt, _argIndex, filterCodes)
      _argIndex = bindCodes(_stmt, _argIndex, filterOutCodes)
      bindCodes(_stmt, _argIndex, filterOutCodes)
    }
  }

  /**
   * Runs read-only and outside a transaction; LIMIT 1 with firstOrNull gives null when no row
   * matches. A null code binds NULL, and code = NULL is never true in SQL, so a null code also
   * returns null.
   */
  public override suspend fun getCurrencyByCode(code: String?): CurrencyEntity? {
    val _sql: String = "SELECT * FROM currency WHERE code = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindCodes(_stmt, 1, listOf(code))
        readCurrencies(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * For example, [JPY] binds JPY twice and returns every row except JPY. A null item inside a
   * non-null list makes NOT IN never true, so no rows come back.
   */
  public override fun getFilteredOutCurrencies(filterCodes: List<String?>?): Flow<List<CurrencyEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM currency WHERE (COALESCE(")
    appendPlaceholders(_stringBuilder, filterCodes?.size ?: 1)
    _stringBuilder.append(", NULL) IS NULL OR code NOT IN (")
    appendPlaceholders(_stringBuilder, filterCodes?.size ?: 1)
    _stringBuilder.append("))")
    return query(_stringBuilder.toString()) { _stmt ->
      bindCodes(_stmt, bindCodes(_stmt, 1, filterCodes), filterCodes)
    }
  }

  /**
   * The stored list is one version: it is cleared before the list of a newer version is inserted.
   */
  public override suspend fun deleteAllOldVersionCurrencies() {
    // Runs in a write transaction through execute, so open currency flows re-run and find no rows.
    execute("DELETE FROM currency") { }
  }

  public override suspend fun updateCurrencyTimestampByCode(code: String?, timestamp: Long) {
    // The timestamp binds to the first placeholder and the code to the second. A null code matches
    // no row, so nothing changes.
    execute("UPDATE currency SET lastUsedTimestamp = ? WHERE code = ?") { _stmt ->
      _stmt.bindLong(1, timestamp)
      bindCodes(_stmt, 2, listOf(code))
    }
  }

  /**
   * Rows come most recently used first; a limit of 3 gives at most three rows, and in SQLite a
   * negative limit removes the bound.
   */
  public override fun getMostRecentCurrency(limit: Int): Flow<List<CurrencyEntity>> =
      query("SELECT * FROM currency ORDER BY lastUsedTimestamp DESC LIMIT ?") { _stmt ->
    _stmt.bindLong(1, limit.toLong())
  }

  // Binds codes from argIndex on (a null list as one NULL) and returns the next free index.
  private fun bindCodes(_stmt: SQLiteStatement, argIndex: Int, codes: List<String?>?): Int {
    // Example: argIndex 1 with [USD, null] binds USD at 1 and NULL at 2, then returns 3. A null
    // list binds NULL at 1 and returns 2.
    var _argIndex: Int = argIndex
    if (codes == null) {
      _stmt.bindNull(_argIndex)
      return _argIndex + 1
    }
    for (_item: String? in codes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _item)
      }
      _argIndex++
    }
    return _argIndex
  }

  private suspend fun execute(_sql: String, bind: (SQLiteStatement) -> Unit): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      bind(_stmt)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  // The flow re-runs the query each time the currency table is written.
  private fun query(_sql: String, bind: (SQLiteStatement) -> Unit): Flow<List<CurrencyEntity>> =
      createFlow(__db, false, arrayOf("currency")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      bind(_stmt)
      readCurrencies(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Column indices are looked up by name once, before the loop, so the column order of SELECT *
   * does not matter. A missing column throws, and no rows give an empty list.
   */
  private fun readCurrencies(_stmt: SQLiteStatement): List<CurrencyEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
    val _columnIndexOfIconString: Int = getColumnIndexOrThrow(_stmt, "iconString")
    val _columnIndexOfLastUsedTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastUsedTimestamp")
    val _result: MutableList<CurrencyEntity> = mutableListOf()
    while (_stmt.step()) {
      val _tmpIconString: String?
      if (_stmt.isNull(_columnIndexOfIconString)) {
        _tmpIconString = null
      } else {
        _tmpIconString = _stmt.getText(_columnIndexOfIconString)
      }
      _result.add(CurrencyEntity(
        _stmt.getLong(_columnIndexOfId).toInt(),
        _stmt.getText(_columnIndexOfName),
        _stmt.getText(_columnIndexOfCode),
        _tmpIconString,
        _stmt.getLong(_columnIndexOfLastUsedTimestamp)
      ))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
