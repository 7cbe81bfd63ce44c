/*
 * Implements AllowedTabsDataDao on Room's connection API: writes go through a prepared INSERT OR
 * REPLACE adapter, while queries prepare SQL on a connection, step through the rows and close the
 * statement in a finally block. Blocking calls run through performBlocking, LiveData queries go
 * through the invalidation tracker so they re-run whenever allowed_tabs changes, and the suspend
 * replace-all call wraps the interface's default body in a suspending transaction. Booleans are
 * stored as 0 or 1, and the three optional text columns are stored as NULL when absent.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.database.entities.AllowedTabsData
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class AllowedTabsDataDao_Impl(
  __db: RoomDatabase,
) : AllowedTabsDataDao {
  /**
   * Database against which every call prepares its statements; its invalidation tracker drives the
   * LiveData results.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert, binding each element of a list in turn.
   */
  private val __insertAdapterOfAllowedTabsData: EntityInsertAdapter<AllowedTabsData>
  init {
    this.__db = __db
    __insertAdapterOfAllowedTabsData = object : EntityInsertAdapter<AllowedTabsData>() {
      // The column order here fixes the parameter indexes used by bind, 1 for module_id through 8
      // for store_app_id; OR REPLACE removes any row that conflicts on a unique key before
      // inserting.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `allowed_tabs` (`module_id`,`is_default`,`state`,`entity`,`navigation_id`,`locked`,`system_locked`,`store_app_id`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AllowedTabsData) {
        // moduleId and state are non-null properties, so they are bound as text with no null
        // check.
        statement.bindText(1, entity.moduleId)
        // SQLite has no boolean type, so true is bound as 1 and false as 0; the readers treat any
        // nonzero value as true.
        val _tmp: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindText(3, entity.state)
        // entity, navigation_id and store_app_id are nullable, so a null property binds SQL NULL
        // instead of text.
        val _tmpEntity: String? = entity.entity
        if (_tmpEntity == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpEntity)
        }
        val _tmpNavigationId: String? = entity.navigationId
        if (_tmpNavigationId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpNavigationId)
        }
        val _tmp_1: Int = if (entity.locked) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.systemLocked) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        val _tmpStoreAppId: String? = entity.storeAppId
        if (_tmpStoreAppId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpStoreAppId)
        }
      }
    }
  }

  /**
   * performInTransactionSuspending opens one transaction around the interface's default body, so
   * the delete and the inserts commit or roll back together.
   */
  public override suspend fun clearAndInsertNavigationDataList(navigationDataList: List<AllowedTabsData>): Unit = performInTransactionSuspending(__db) {
    super@AllowedTabsDataDao_Impl.clearAndInsertNavigationDataList(navigationDataList)
  }

  public override fun insertNavigationDataList(navigationDataList: List<AllowedTabsData>) {
    // The flags mark this as a write, not read-only, run in a transaction, so a multi-row list is
    // inserted all or nothing.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfAllowedTabsData.insert(_connection, navigationDataList)
    }
  }

  public override fun getAllowedTabsDataList(): LiveData<List<AllowedTabsData>> {
    val _sql: String = "select * FROM allowed_tabs"
    // Observes only allowed_tabs; the lambda re-runs on each invalidation of that table, preparing
    // a fresh statement each time, and the false flag keeps the query outside a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf<String>("allowed_tabs"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are located by name on every run, so the mapping does not rely on the column
        // order of SELECT *; a missing column throws.
        val _columnIndexOfModuleId: Int = getColumnIndexOrThrow(_stmt, "module_id")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfEntity: Int = getColumnIndexOrThrow(_stmt, "entity")
        val _columnIndexOfNavigationId: Int = getColumnIndexOrThrow(_stmt, "navigation_id")
        val _columnIndexOfLocked: Int = getColumnIndexOrThrow(_stmt, "locked")
        val _columnIndexOfSystemLocked: Int = getColumnIndexOrThrow(_stmt, "system_locked")
        val _columnIndexOfStoreAppId: Int = getColumnIndexOrThrow(_stmt, "store_app_id")
        val _result: MutableList<AllowedTabsData> = mutableListOf()
        // Each step() advances one row; an empty table yields an empty list, not null.
        while (_stmt.step()) {
          val _item: AllowedTabsData
          val _tmpModuleId: String
          _tmpModuleId = _stmt.getText(_columnIndexOfModuleId)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          // isNull is checked first so that a NULL column becomes a Kotlin null instead of being
          // read as text.
          val _tmpEntity: String?
          if (_stmt.isNull(_columnIndexOfEntity)) {
            _tmpEntity = null
          } else {
            _tmpEntity = _stmt.getText(_columnIndexOfEntity)
          }
          val _tmpNavigationId: String?
          if (_stmt.isNull(_columnIndexOfNavigationId)) {
            _tmpNavigationId = null
          } else {
            _tmpNavigationId = _stmt.getText(_columnIndexOfNavigationId)
          }
          val _tmpLocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfLocked).toInt()
          _tmpLocked = _tmp_1 != 0
          val _tmpSystemLocked: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSystemLocked).toInt()
          _tmpSystemLocked = _tmp_2 != 0
          val _tmpStoreAppId: String?
          if (_stmt.isNull(_columnIndexOfStoreAppId)) {
            _tmpStoreAppId = null
          } else {
            _tmpStoreAppId = _stmt.getText(_columnIndexOfStoreAppId)
          }
          // Arguments are passed by position, so they must stay in the order of AllowedTabsData's
          // constructor parameters.
          _item =
              AllowedTabsData(_tmpModuleId,_tmpIsDefault,_tmpState,_tmpEntity,_tmpNavigationId,_tmpLocked,_tmpSystemLocked,_tmpStoreAppId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override fun getAllowedTabIds(): List<String> {
    val _sql: String = "select module_id FROM allowed_tabs"
    // Read-only and without a transaction; module_id is the only selected column, hence index 0.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getNonPinnedAllowedWidgets(omitList: ArrayList<String>): LiveData<List<AllowedTabsData>> {
    // The SQL is assembled once per call with one placeholder per element of omitList, e.g. three
    // ids give "not in (?,?,?)".
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("select * FROM allowed_tabs where module_id not in (")
    val _inputSize: Int = omitList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Observed like getAllowedTabsDataList: the filtered list is recomputed whenever allowed_tabs
    // is invalidated.
    return __db.invalidationTracker.createLiveData(arrayOf<String>("allowed_tabs"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameters start at index 1, so the ids fill the placeholders in list order.
        var _argIndex: Int = 1
        for (_item: String in omitList) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // From here on, the row mapping matches getAllowedTabsDataList.
        val _columnIndexOfModuleId: Int = getColumnIndexOrThrow(_stmt, "module_id")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfEntity: Int = getColumnIndexOrThrow(_stmt, "entity")
        val _columnIndexOfNavigationId: Int = getColumnIndexOrThrow(_stmt, "navigation_id")
        val _columnIndexOfLocked: Int = getColumnIndexOrThrow(_stmt, "locked")
        val _columnIndexOfSystemLocked: Int = getColumnIndexOrThrow(_stmt, "system_locked")
        val _columnIndexOfStoreAppId: Int = getColumnIndexOrThrow(_stmt, "store_app_id")
        val _result: MutableList<AllowedTabsData> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: AllowedTabsData
          val _tmpModuleId: String
          _tmpModuleId = _stmt.getText(_columnIndexOfModuleId)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpEntity: String?
          if (_stmt.isNull(_columnIndexOfEntity)) {
            _tmpEntity = null
          } else {
            _tmpEntity = _stmt.getText(_columnIndexOfEntity)
          }
          val _tmpNavigationId: String?
          if (_stmt.isNull(_columnIndexOfNavigationId)) {
            _tmpNavigationId = null
          } else {
            _tmpNavigationId = _stmt.getText(_columnIndexOfNavigationId)
          }
          val _tmpLocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfLocked).toInt()
          _tmpLocked = _tmp_1 != 0
          val _tmpSystemLocked: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSystemLocked).toInt()
          _tmpSystemLocked = _tmp_2 != 0
          val _tmpStoreAppId: String?
          if (_stmt.isNull(_columnIndexOfStoreAppId)) {
            _tmpStoreAppId = null
          } else {
            _tmpStoreAppId = _stmt.getText(_columnIndexOfStoreAppId)
          }
          _item_1 =
              AllowedTabsData(_tmpModuleId,_tmpIsDefault,_tmpState,_tmpEntity,_tmpNavigationId,_tmpLocked,_tmpSystemLocked,_tmpStoreAppId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getNonPinnedAllowedWidgetsCount(omitList: ArrayList<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Placeholders are expanded as in getNonPinnedAllowedWidgets, e.g. omitList ["a","b"] gives
    // "not in (?,?)" with a bound to 1 and b to 2.
    _stringBuilder.append("select count(module_id) FROM allowed_tabs where module_id not in (")
    val _inputSize: Int = omitList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in omitList) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: Int
        // An aggregate count returns one row, so the 0 branch only covers an empty result; the
        // Long count is narrowed to Int.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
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

  public override fun clearTable() {
    val _sql: String = "DELETE FROM allowed_tabs"
    // Runs as a write in a transaction; a single step() executes the DELETE, which returns no
    // rows.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps to text or to a 0/1 integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
