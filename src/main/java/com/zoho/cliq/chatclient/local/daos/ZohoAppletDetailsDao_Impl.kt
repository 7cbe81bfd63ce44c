/*
 * Stores and reads rows of the zoho_applet_details table, where each row holds an applet id and
 * five nullable text columns. Writes and one-shot reads go through performBlocking, or
 * performSuspending for updateCacheId, on the shared __db. The LiveData read uses the invalidation
 * tracker, so it re-runs its query whenever that table changes. Each method prepares its own
 * statement and closes it in a finally block, so a failed bind or step does not leak the
 * statement. Reads map columns by name into a ZohoAppletDetails.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.ZohoAppletDetails
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ZohoAppletDetailsDao_Impl(
  __db: RoomDatabase,
) : ZohoAppletDetailsDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert. Its INSERT OR REPLACE means a new row that
   * clashes with an existing row on a unique or primary key deletes the old row and takes its
   * place. Inserting the same key twice therefore leaves one row, not an error.
   */
  private val __insertAdapterOfZohoAppletDetails: EntityInsertAdapter<ZohoAppletDetails>
  init {
    this.__db = __db
    this.__insertAdapterOfZohoAppletDetails = object : EntityInsertAdapter<ZohoAppletDetails>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `zoho_applet_details` (`appletId`,`tabs`,`active_tab`,`cache_id`,`header`,`footer`) VALUES (?,?,?,?,?,?)"

      // Bind positions 1 to 6 must follow the column order in createQuery. appletId is bound
      // without a null check because its type is non-null. Each nullable field becomes SQL NULL
      // when absent, so a null header clears any stored header on replace.
      protected override fun bind(statement: SQLiteStatement, entity: ZohoAppletDetails) {
        statement.bindText(1, entity.appletId)
        val _tmpTabs: String? = entity.tabs
        if (_tmpTabs == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTabs)
        }
        val _tmpActive_tab: String? = entity.active_tab
        if (_tmpActive_tab == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpActive_tab)
        }
        val _tmpCache_id: String? = entity.cache_id
        if (_tmpCache_id == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCache_id)
        }
        val _tmpHeader: String? = entity.header
        if (_tmpHeader == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpHeader)
        }
        val _tmpFooter: String? = entity.footer
        if (_tmpFooter == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFooter)
        }
      }
    }
  }

  /**
   * The arguments select a writable connection and run the insert inside a transaction.
   */
  public override fun insertZohoAppletDetails(zohoAppletDetails: ZohoAppletDetails): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfZohoAppletDetails.insert(_connection, zohoAppletDetails)
  }

  /**
   * LIKE matches a pattern, not exact equality. For ASCII it is case-insensitive, so "AbC" finds a
   * row stored as "abc", and any % or _ inside appletId act as wildcards. A null appletId makes
   * the comparison NULL, so no row matches and the LiveData emits null.
   */
  public override fun getZohoAppletLiveDetailsById(appletId: String?): LiveData<ZohoAppletDetails?> {
    val _sql: String = "SELECT * FROM zoho_applet_details WHERE appletId LIKE ?"
    // The false argument means the query runs outside a transaction. Observers get a fresh value
    // each time zoho_applet_details is invalidated by a write.
    return __db.invalidationTracker.createLiveData(arrayOf("zoho_applet_details"), false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          if (appletId == null) {
            _stmt.bindNull(1)
          } else {
            _stmt.bindText(1, appletId)
          }
          // Columns are found by name because SELECT * gives no fixed order. The lookup throws if
          // a column is missing from the table.
          val _columnIndexOfAppletId: Int = getColumnIndexOrThrow(_stmt, "appletId")
          val _columnIndexOfTabs: Int = getColumnIndexOrThrow(_stmt, "tabs")
          val _columnIndexOfActiveTab: Int = getColumnIndexOrThrow(_stmt, "active_tab")
          val _columnIndexOfCacheId: Int = getColumnIndexOrThrow(_stmt, "cache_id")
          val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
          val _columnIndexOfFooter: Int = getColumnIndexOrThrow(_stmt, "footer")
          val _result: ZohoAppletDetails?
          if (_stmt.step()) {
            val _tmpAppletId: String
            _tmpAppletId = _stmt.getText(_columnIndexOfAppletId)
            val _tmpTabs: String?
            if (_stmt.isNull(_columnIndexOfTabs)) {
              _tmpTabs = null
            } else {
              _tmpTabs = _stmt.getText(_columnIndexOfTabs)
            }
            val _tmpActive_tab: String?
            if (_stmt.isNull(_columnIndexOfActiveTab)) {
              _tmpActive_tab = null
            } else {
              _tmpActive_tab = _stmt.getText(_columnIndexOfActiveTab)
            }
            val _tmpCache_id: String?
            if (_stmt.isNull(_columnIndexOfCacheId)) {
              _tmpCache_id = null
            } else {
              _tmpCache_id = _stmt.getText(_columnIndexOfCacheId)
            }
            val _tmpHeader: String?
            if (_stmt.isNull(_columnIndexOfHeader)) {
              _tmpHeader = null
            } else {
              _tmpHeader = _stmt.getText(_columnIndexOfHeader)
            }
            val _tmpFooter: String?
            if (_stmt.isNull(_columnIndexOfFooter)) {
              _tmpFooter = null
            } else {
              _tmpFooter = _stmt.getText(_columnIndexOfFooter)
            }
            _result = ZohoAppletDetails(_tmpAppletId,_tmpTabs,_tmpActive_tab,_tmpCache_id,_tmpHeader,_tmpFooter)
          } else {
            _result = null
          }
          return@createLiveData _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Runs the same LIKE lookup on a read-only connection inside a transaction. The return type is
   * non-null, so an empty result cannot give null here and throws instead.
   */
  public override fun getZohoAppletDetailsById(appletId: String?): ZohoAppletDetails = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM zoho_applet_details WHERE appletId LIKE ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (appletId == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, appletId)
      }
      val _columnIndexOfAppletId: Int = getColumnIndexOrThrow(_stmt, "appletId")
      val _columnIndexOfTabs: Int = getColumnIndexOrThrow(_stmt, "tabs")
      val _columnIndexOfActiveTab: Int = getColumnIndexOrThrow(_stmt, "active_tab")
      val _columnIndexOfCacheId: Int = getColumnIndexOrThrow(_stmt, "cache_id")
      val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
      val _columnIndexOfFooter: Int = getColumnIndexOrThrow(_stmt, "footer")
      val _result: ZohoAppletDetails
      if (_stmt.step()) {
        val _tmpAppletId: String
        _tmpAppletId = _stmt.getText(_columnIndexOfAppletId)
        val _tmpTabs: String?
        if (_stmt.isNull(_columnIndexOfTabs)) {
          _tmpTabs = null
        } else {
          _tmpTabs = _stmt.getText(_columnIndexOfTabs)
        }
        val _tmpActive_tab: String?
        if (_stmt.isNull(_columnIndexOfActiveTab)) {
          _tmpActive_tab = null
        } else {
          _tmpActive_tab = _stmt.getText(_columnIndexOfActiveTab)
        }
        val _tmpCache_id: String?
        if (_stmt.isNull(_columnIndexOfCacheId)) {
          _tmpCache_id = null
        } else {
          _tmpCache_id = _stmt.getText(_columnIndexOfCacheId)
        }
        val _tmpHeader: String?
        if (_stmt.isNull(_columnIndexOfHeader)) {
          _tmpHeader = null
        } else {
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
        }
        val _tmpFooter: String?
        if (_stmt.isNull(_columnIndexOfFooter)) {
          _tmpFooter = null
        } else {
          _tmpFooter = _stmt.getText(_columnIndexOfFooter)
        }
        _result = ZohoAppletDetails(_tmpAppletId,_tmpTabs,_tmpActive_tab,_tmpCache_id,_tmpHeader,_tmpFooter)
      } else {
        // error() raises IllegalStateException. Any call with a null appletId or an id that has no
        // row ends here.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zoho.cliq.chatclient.local.entities.ZohoAppletDetails'.")
      }
      return@performBlocking _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Uses = rather than LIKE, so the match is exact and case-sensitive. A null appletId updates
   * nothing, because NULL = NULL is not true in SQL. When no row matches, the statement changes
   * nothing and reports no error.
   */
  public override fun updateZohoAppletDetailsWithActiveTabById(
    appletId: String?,
    tabs: String?,
    active_tab: String?,
    cache_id: String?,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zoho_applet_details SET tabs = ?, active_tab = ?, cache_id = ? WHERE appletId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (tabs == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, tabs)
      }
      if (active_tab == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindText(2, active_tab)
      }
      if (cache_id == null) {
        _stmt.bindNull(3)
      } else {
        _stmt.bindText(3, cache_id)
      }
      // appletId binds last because it fills the WHERE placeholder, the fourth ? in the SQL.
      if (appletId == null) {
        _stmt.bindNull(4)
      } else {
        _stmt.bindText(4, appletId)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as the active-tab update, but active_tab keeps its stored value. A null tabs or cache_id
   * still overwrites the stored value with NULL.
   */
  public override fun updateZohoAppletDetailsWithOutActiveTabById(
    appletId: String?,
    tabs: String?,
    cache_id: String?,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zoho_applet_details SET tabs = ?, cache_id = ? WHERE appletId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (tabs == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, tabs)
      }
      if (cache_id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindText(2, cache_id)
      }
      if (appletId == null) {
        _stmt.bindNull(3)
      } else {
        _stmt.bindText(3, appletId)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes rows whose appletId equals the argument exactly. A null argument or an unknown id
   * deletes nothing.
   */
  public override fun deleteZohoAppletDetailsById(appletId: String?): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM zoho_applet_details WHERE appletId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (appletId == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, appletId)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every row in one statement inside a transaction. Running it on an empty table is a
   * no-op.
   */
  public override fun clearZohoAppletDetails(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM zoho_applet_details"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The suspending variant gives up the caller's coroutine instead of blocking the thread.
   * appletId is non-null, so it is bound directly, and only cache_id can be set to NULL.
   */
  public override suspend fun updateCacheId(appletId: String, cacheId: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE zoho_applet_details SET cache_id = ? WHERE appletId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (cacheId == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, cacheId)
      }
      _stmt.bindText(2, appletId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Every value this class binds or reads is text, and the list of required converters is empty.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
