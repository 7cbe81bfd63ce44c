/*
 * Maps applet rows between the zoho_applets SQLite table and the ZohoApplets entity through Room,
 * covering insert, update, lookups, filtered listings, counts and deletes. Two adapters built once
 * in init hold the insert and update SQL and bind an entity's fifteen fields into fixed parameter
 * slots. Every read method prepares its own statement, resolves column positions by name, rebuilds
 * entities field by field, and closes the statement in a finally block. One-off calls run through
 * performBlocking on the shared database; the full listing is wrapped in LiveData and the filtered
 * listing in a Flow, so those two re-run whenever the zoho_applets table changes.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.ZohoApplets
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ZohoAppletsDao over a single RoomDatabase passed in by the caller. Every method
 * reaches SQLite only through that database, either via performBlocking for one-shot work or via
 * the invalidation tracker and createFlow for observed queries. So the class keeps no row state of
 * its own between calls beyond the two adapters.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class ZohoAppletsDao_Impl(
  __db: RoomDatabase,
) : ZohoAppletsDao {
  /**
   * Shared database handle. Both adapters write through connections it provides, and every query
   * and delete runs on it, so its table set must contain zoho_applets.
   */
  private val __db: RoomDatabase

  /**
   * Adapter for insertZohoApplets. It owns the INSERT OR REPLACE statement text, and its bind
   * method fills parameters 1 to 15 in the same column order as that statement.
   */
  private val __insertAdapterOfZohoApplets: EntityInsertAdapter<ZohoApplets>

  /**
   * Adapter for updateZohoApplets. It owns the UPDATE OR ABORT text and binds sixteen parameters:
   * fifteen new column values plus the appletId used in the WHERE clause.
   */
  private val __updateAdapterOfZohoApplets: EntityDeleteOrUpdateAdapter<ZohoApplets>
  /**
   * The database must be assigned before the adapters are built, because the adapters are only
   * ever handed connections obtained from it.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfZohoApplets = object : EntityInsertAdapter<ZohoApplets>() {
      // OR REPLACE means an insert that hits a uniqueness conflict deletes the clashing row and
      // writes the new one, instead of failing. Inserting an entity whose key already exists
      // therefore overwrites every column, including setting to NULL any nullable field the new
      // entity leaves null.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `zoho_applets` (`appletId`,`name`,`description`,`creator`,`photo_id`,`permission`,`execution_type`,`level`,`store_app_id`,`extension`,`teams`,`execution_url`,`version`,`handlers`,`tabs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions are 1-based and must follow the column list in createQuery exactly.
      // Reordering either side without the other would store values in the wrong columns, for
      // example a description landing in creator.
      protected override fun bind(statement: SQLiteStatement, entity: ZohoApplets) {
        // appletId is a non-null String on the entity, so it is bound directly with no null
        // branch. Every nullable field after it binds SQL NULL when absent.
        statement.bindText(1, entity.appletId)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        val _tmpCreator: String? = entity.creator
        if (_tmpCreator == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreator)
        }
        val _tmpPhotoId: String? = entity.photoId
        if (_tmpPhotoId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhotoId)
        }
        // SQLite stores integers as 64-bit, so the nullable Int permission is widened to Long for
        // binding. It is narrowed back to Int when read.
        val _tmpPermission: Int? = entity.permission
        if (_tmpPermission == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpPermission.toLong())
        }
        val _tmpExecution_type: String? = entity.execution_type
        if (_tmpExecution_type == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpExecution_type)
        }
        val _tmpLevel: String? = entity.level
        if (_tmpLevel == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLevel)
        }
        val _tmpStore_app_id: String? = entity.store_app_id
        if (_tmpStore_app_id == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpStore_app_id)
        }
        val _tmpExtension: String? = entity.extension
        if (_tmpExtension == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpExtension)
        }
        val _tmpTeams: String? = entity.teams
        if (_tmpTeams == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTeams)
        }
        val _tmpExecutionUrl: String? = entity.executionUrl
        if (_tmpExecutionUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpExecutionUrl)
        }
        // version is treated like permission: a null Int binds NULL, and any other value is
        // widened to Long.
        val _tmpVersion: Int? = entity.version
        if (_tmpVersion == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpVersion.toLong())
        }
        val _tmpHandlers: String? = entity.handlers
        if (_tmpHandlers == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpHandlers)
        }
        val _tmpTabs: String? = entity.tabs
        if (_tmpTabs == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTabs)
        }
      }
    }
    this.__updateAdapterOfZohoApplets = object : EntityDeleteOrUpdateAdapter<ZohoApplets>() {
      // OR ABORT makes a constraint violation abort the statement and roll back its changes. The
      // WHERE clause keys the update on appletId, so an entity whose id matches no row changes
      // nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `zoho_applets` SET `appletId` = ?,`name` = ?,`description` = ?,`creator` = ?,`photo_id` = ?,`permission` = ?,`execution_type` = ?,`level` = ?,`store_app_id` = ?,`extension` = ?,`teams` = ?,`execution_url` = ?,`version` = ?,`handlers` = ?,`tabs` = ? WHERE `appletId` = ?"

      // Slots 1 to 15 repeat the insert adapter's binding order, because the SET list names the
      // same columns in the same sequence.
      protected override fun bind(statement: SQLiteStatement, entity: ZohoApplets) {
        statement.bindText(1, entity.appletId)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        val _tmpCreator: String? = entity.creator
        if (_tmpCreator == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreator)
        }
        val _tmpPhotoId: String? = entity.photoId
        if (_tmpPhotoId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhotoId)
        }
        val _tmpPermission: Int? = entity.permission
        if (_tmpPermission == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpPermission.toLong())
        }
        val _tmpExecution_type: String? = entity.execution_type
        if (_tmpExecution_type == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpExecution_type)
        }
        val _tmpLevel: String? = entity.level
        if (_tmpLevel == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLevel)
        }
        val _tmpStore_app_id: String? = entity.store_app_id
        if (_tmpStore_app_id == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpStore_app_id)
        }
        val _tmpExtension: String? = entity.extension
        if (_tmpExtension == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpExtension)
        }
        val _tmpTeams: String? = entity.teams
        if (_tmpTeams == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTeams)
        }
        val _tmpExecutionUrl: String? = entity.executionUrl
        if (_tmpExecutionUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpExecutionUrl)
        }
        val _tmpVersion: Int? = entity.version
        if (_tmpVersion == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpVersion.toLong())
        }
        val _tmpHandlers: String? = entity.handlers
        if (_tmpHandlers == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpHandlers)
        }
        val _tmpTabs: String? = entity.tabs
        if (_tmpTabs == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTabs)
        }
        // Slot 16 feeds WHERE appletId = ?, so the row is found by the entity's own appletId, and
        // slot 1 writes that same value back. An entity with appletId "a1" updates only row "a1",
        // and this path cannot rename a row's id.
        statement.bindText(16, entity.appletId)
      }
    }
  }

  /**
   * Runs the insert as a writable operation inside a transaction; the false/true arguments to
   * performBlocking are isReadOnly and inTransaction. The call blocks the calling thread until the
   * write completes.
   */
  public override fun insertZohoApplets(zohoApplets: ZohoApplets): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfZohoApplets.insert(_connection, zohoApplets)
  }

  /**
   * Writable and transactional like the insert. handle runs the UPDATE statement once for this
   * entity, and no rows change when the appletId is absent.
   */
  public override fun updateZohoApplets(zohoApplets: ZohoApplets): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfZohoApplets.handle(_connection, zohoApplets)
  }

  /**
   * Returns every row sorted by name without regard to letter case. The query is not run here; it
   * runs when the LiveData is observed, and runs again each time zoho_applets is invalidated by a
   * write.
   */
  public override fun getAllZohoApplets(): LiveData<List<ZohoApplets>> {
    // COLLATE NOCASE folds ASCII case only, so "alpha" sorts next to "Alpha". Rows whose name is
    // NULL sort first under ascending order in SQLite.
    val _sql: String = "SELECT * FROM zoho_applets ORDER BY name COLLATE NOCASE ASC"
    // The table-name array tells the invalidation tracker which table to watch. The false argument
    // means the compute block does not run inside a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("zoho_applets"), false) { _connection
        ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even when a column lookup or row read
      // throws, so native statement resources are released on every path.
      try {
        // Column positions are looked up by name once, before stepping, and reused for every row.
        // getColumnIndexOrThrow throws when a name is missing from the SELECT * result, so a
        // renamed table column fails here rather than silently reading the wrong data.
        val _columnIndexOfAppletId: Int = getColumnIndexOrThrow(_stmt, "appletId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
        val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photo_id")
        val _columnIndexOfPermission: Int = getColumnIndexOrThrow(_stmt, "permission")
        val _columnIndexOfExecutionType: Int = getColumnIndexOrThrow(_stmt, "execution_type")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfStoreAppId: Int = getColumnIndexOrThrow(_stmt, "store_app_id")
        val _columnIndexOfExtension: Int = getColumnIndexOrThrow(_stmt, "extension")
        val _columnIndexOfTeams: Int = getColumnIndexOrThrow(_stmt, "teams")
        val _columnIndexOfExecutionUrl: Int = getColumnIndexOrThrow(_stmt, "execution_url")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfHandlers: Int = getColumnIndexOrThrow(_stmt, "handlers")
        val _columnIndexOfTabs: Int = getColumnIndexOrThrow(_stmt, "tabs")
        val _result: MutableList<ZohoApplets> = mutableListOf()
        // step advances one row and returns false after the last one. An empty table yields an
        // empty list rather than null.
        while (_stmt.step()) {
          val _item: ZohoApplets
          val _tmpAppletId: String
          // appletId is read without an isNull check because the entity field is non-null. Each
          // nullable column is checked for NULL first, so absent values become Kotlin null instead
          // of an empty string or zero.
          _tmpAppletId = _stmt.getText(_columnIndexOfAppletId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpCreator: String?
          if (_stmt.isNull(_columnIndexOfCreator)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getText(_columnIndexOfCreator)
          }
          val _tmpPhotoId: String?
          if (_stmt.isNull(_columnIndexOfPhotoId)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(_columnIndexOfPhotoId)
          }
          val _tmpPermission: Int?
          if (_stmt.isNull(_columnIndexOfPermission)) {
            _tmpPermission = null
          } else {
            // The stored integer comes back as Long and is narrowed with toInt. This round-trips
            // exactly for any value that was originally bound from an Int.
            _tmpPermission = _stmt.getLong(_columnIndexOfPermission).toInt()
          }
          val _tmpExecution_type: String?
          if (_stmt.isNull(_columnIndexOfExecutionType)) {
            _tmpExecution_type = null
          } else {
            _tmpExecution_type = _stmt.getText(_columnIndexOfExecutionType)
          }
          val _tmpLevel: String?
          if (_stmt.isNull(_columnIndexOfLevel)) {
            _tmpLevel = null
          } else {
            _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          }
          val _tmpStore_app_id: String?
          if (_stmt.isNull(_columnIndexOfStoreAppId)) {
            _tmpStore_app_id = null
          } else {
            _tmpStore_app_id = _stmt.getText(_columnIndexOfStoreAppId)
          }
          val _tmpExtension: String?
          if (_stmt.isNull(_columnIndexOfExtension)) {
            _tmpExtension = null
          } else {
            _tmpExtension = _stmt.getText(_columnIndexOfExtension)
          }
          val _tmpTeams: String?
          if (_stmt.isNull(_columnIndexOfTeams)) {
            _tmpTeams = null
          } else {
            _tmpTeams = _stmt.getText(_columnIndexOfTeams)
          }
          val _tmpExecutionUrl: String?
          if (_stmt.isNull(_columnIndexOfExecutionUrl)) {
            _tmpExecutionUrl = null
          } else {
            _tmpExecutionUrl = _stmt.getText(_columnIndexOfExecutionUrl)
          }
          val _tmpVersion: Int?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          }
          val _tmpHandlers: String?
          if (_stmt.isNull(_columnIndexOfHandlers)) {
            _tmpHandlers = null
          } else {
            _tmpHandlers = _stmt.getText(_columnIndexOfHandlers)
          }
          val _tmpTabs: String?
          if (_stmt.isNull(_columnIndexOfTabs)) {
            _tmpTabs = null
          } else {
            _tmpTabs = _stmt.getText(_columnIndexOfTabs)
          }
          // The constructor is called positionally, so the argument order must match the
          // ZohoApplets primary constructor. Two adjacent String fields swapped there would still
          // compile but populate the wrong properties.
          _item =
              ZohoApplets(_tmpAppletId,_tmpName,_tmpDescription,_tmpCreator,_tmpPhotoId,_tmpPermission,_tmpExecution_type,_tmpLevel,_tmpStore_app_id,_tmpExtension,_tmpTeams,_tmpExecutionUrl,_tmpVersion,_tmpHandlers,_tmpTabs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exact-match lookup by appletId using =, so the id is compared literally with no wildcard
   * handling.
   */
  public override fun getZohoAppletByAppletId(appletId: String): ZohoApplets? {
    val _sql: String = "SELECT * FROM zoho_applets WHERE appletId=?"
    // The true/false arguments make this a read-only operation with no transaction. It blocks the
    // caller until the row is read.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is at index 1. The non-null parameter is bound as text without a
        // null branch.
        _stmt.bindText(_argIndex, appletId)
        val _columnIndexOfAppletId: Int = getColumnIndexOrThrow(_stmt, "appletId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
        val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photo_id")
        val _columnIndexOfPermission: Int = getColumnIndexOrThrow(_stmt, "permission")
        val _columnIndexOfExecutionType: Int = getColumnIndexOrThrow(_stmt, "execution_type")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfStoreAppId: Int = getColumnIndexOrThrow(_stmt, "store_app_id")
        val _columnIndexOfExtension: Int = getColumnIndexOrThrow(_stmt, "extension")
        val _columnIndexOfTeams: Int = getColumnIndexOrThrow(_stmt, "teams")
        val _columnIndexOfExecutionUrl: Int = getColumnIndexOrThrow(_stmt, "execution_url")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfHandlers: Int = getColumnIndexOrThrow(_stmt, "handlers")
        val _columnIndexOfTabs: Int = getColumnIndexOrThrow(_stmt, "tabs")
        val _result: ZohoApplets?
        if (_stmt.step()) {
          val _tmpAppletId: String
          _tmpAppletId = _stmt.getText(_columnIndexOfAppletId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpCreator: String?
          if (_stmt.isNull(_columnIndexOfCreator)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getText(_columnIndexOfCreator)
          }
          val _tmpPhotoId: String?
          if (_stmt.isNull(_columnIndexOfPhotoId)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(_columnIndexOfPhotoId)
          }
          val _tmpPermission: Int?
          if (_stmt.isNull(_columnIndexOfPermission)) {
            _tmpPermission = null
          } else {
            _tmpPermission = _stmt.getLong(_columnIndexOfPermission).toInt()
          }
          val _tmpExecution_type: String?
          if (_stmt.isNull(_columnIndexOfExecutionType)) {
            _tmpExecution_type = null
          } else {
            _tmpExecution_type = _stmt.getText(_columnIndexOfExecutionType)
          }
          val _tmpLevel: String?
          if (_stmt.isNull(_columnIndexOfLevel)) {
            _tmpLevel = null
          } else {
            _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          }
          val _tmpStore_app_id: String?
          if (_stmt.isNull(_columnIndexOfStoreAppId)) {
            _tmpStore_app_id = null
          } else {
            _tmpStore_app_id = _stmt.getText(_columnIndexOfStoreAppId)
          }
          val _tmpExtension: String?
          if (_stmt.isNull(_columnIndexOfExtension)) {
            _tmpExtension = null
          } else {
            _tmpExtension = _stmt.getText(_columnIndexOfExtension)
          }
          val _tmpTeams: String?
          if (_stmt.isNull(_columnIndexOfTeams)) {
            _tmpTeams = null
          } else {
            _tmpTeams = _stmt.getText(_columnIndexOfTeams)
          }
          val _tmpExecutionUrl: String?
          if (_stmt.isNull(_columnIndexOfExecutionUrl)) {
            _tmpExecutionUrl = null
          } else {
            _tmpExecutionUrl = _stmt.getText(_columnIndexOfExecutionUrl)
          }
          val _tmpVersion: Int?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          }
          val _tmpHandlers: String?
          if (_stmt.isNull(_columnIndexOfHandlers)) {
            _tmpHandlers = null
          } else {
            _tmpHandlers = _stmt.getText(_columnIndexOfHandlers)
          }
          val _tmpTabs: String?
          if (_stmt.isNull(_columnIndexOfTabs)) {
            _tmpTabs = null
          } else {
            _tmpTabs = _stmt.getText(_columnIndexOfTabs)
          }
          _result =
              ZohoApplets(_tmpAppletId,_tmpName,_tmpDescription,_tmpCreator,_tmpPhotoId,_tmpPermission,_tmpExecution_type,_tmpLevel,_tmpStore_app_id,_tmpExtension,_tmpTeams,_tmpExecutionUrl,_tmpVersion,_tmpHandlers,_tmpTabs)
        } else {
          // Null signals that no row matched the id.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists applets whose id is not in omitList and whose name contains query, sorted
   * case-insensitively by name. The SQL is built per call because the number of placeholders
   * depends on the list size.
   */
  public override fun getExcludedZohoApplets(omitList: List<String>, query: String):
      Flow<List<ZohoApplets>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM zoho_applets WHERE appletId NOT IN (")
    val _inputSize: Int = omitList.size
    // appendPlaceholders writes one "?" per element, separated by commas. For example, omitList
    // ["a","b"] yields NOT IN (?,?), and query then becomes parameter 3. An empty list yields NOT
    // IN (), which SQLite accepts and treats as excluding nothing.
    appendPlaceholders(_stringBuilder, _inputSize)
    // The search text is bound as a parameter and wrapped in % on both sides in SQL, so it matches
    // any name containing it. SQLite LIKE is case-insensitive for ASCII by default. A % or _
    // inside query still acts as a wildcard, and an empty query matches every non-null name.
    _stringBuilder.append(") AND name like '%' || ")
    _stringBuilder.append("?")
    _stringBuilder.append(" || '%' ORDER BY name COLLATE NOCASE ASC")
    val _sql: String = _stringBuilder.toString()
    // createFlow re-runs this block whenever zoho_applets is invalidated and emits the new list.
    // The SQL string is captured once, so the omit list and query stay fixed for the life of the
    // Flow.
    return createFlow(__db, false, arrayOf("zoho_applets")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each omitted id goes into consecutive slots starting at 1, in list order, matching the
        // placeholders appended above.
        for (_item: String in omitList) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Recomputed from the list size rather than taken from the loop counter, so the search
        // term always lands in the slot right after the placeholders. With three ids it binds to
        // slot 4.
        _argIndex = 1 + _inputSize
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfAppletId: Int = getColumnIndexOrThrow(_stmt, "appletId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
        val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photo_id")
        val _columnIndexOfPermission: Int = getColumnIndexOrThrow(_stmt, "permission")
        val _columnIndexOfExecutionType: Int = getColumnIndexOrThrow(_stmt, "execution_type")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfStoreAppId: Int = getColumnIndexOrThrow(_stmt, "store_app_id")
        val _columnIndexOfExtension: Int = getColumnIndexOrThrow(_stmt, "extension")
        val _columnIndexOfTeams: Int = getColumnIndexOrThrow(_stmt, "teams")
        val _columnIndexOfExecutionUrl: Int = getColumnIndexOrThrow(_stmt, "execution_url")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfHandlers: Int = getColumnIndexOrThrow(_stmt, "handlers")
        val _columnIndexOfTabs: Int = getColumnIndexOrThrow(_stmt, "tabs")
        val _result: MutableList<ZohoApplets> = mutableListOf()
        // Rows are converted exactly as in getAllZohoApplets. The loop variable is named _item_1
        // because _item is already used by the binding loop above.
        while (_stmt.step()) {
          val _item_1: ZohoApplets
          val _tmpAppletId: String
          _tmpAppletId = _stmt.getText(_columnIndexOfAppletId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpCreator: String?
          if (_stmt.isNull(_columnIndexOfCreator)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getText(_columnIndexOfCreator)
          }
          val _tmpPhotoId: String?
          if (_stmt.isNull(_columnIndexOfPhotoId)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(_columnIndexOfPhotoId)
          }
          val _tmpPermission: Int?
          if (_stmt.isNull(_columnIndexOfPermission)) {
            _tmpPermission = null
          } else {
            _tmpPermission = _stmt.getLong(_columnIndexOfPermission).toInt()
          }
          val _tmpExecution_type: String?
          if (_stmt.isNull(_columnIndexOfExecutionType)) {
            _tmpExecution_type = null
          } else {
            _tmpExecution_type = _stmt.getText(_columnIndexOfExecutionType)
          }
          val _tmpLevel: String?
          if (_stmt.isNull(_columnIndexOfLevel)) {
            _tmpLevel = null
          } else {
            _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          }
          val _tmpStore_app_id: String?
          if (_stmt.isNull(_columnIndexOfStoreAppId)) {
            _tmpStore_app_id = null
          } else {
            _tmpStore_app_id = _stmt.getText(_columnIndexOfStoreAppId)
          }
          val _tmpExtension: String?
          if (_stmt.isNull(_columnIndexOfExtension)) {
            _tmpExtension = null
          } else {
            _tmpExtension = _stmt.getText(_columnIndexOfExtension)
          }
          val _tmpTeams: String?
          if (_stmt.isNull(_columnIndexOfTeams)) {
            _tmpTeams = null
          } else {
            _tmpTeams = _stmt.getText(_columnIndexOfTeams)
          }
          val _tmpExecutionUrl: String?
          if (_stmt.isNull(_columnIndexOfExecutionUrl)) {
            _tmpExecutionUrl = null
          } else {
            _tmpExecutionUrl = _stmt.getText(_columnIndexOfExecutionUrl)
          }
          val _tmpVersion: Int?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          }
          val _tmpHandlers: String?
          if (_stmt.isNull(_columnIndexOfHandlers)) {
            _tmpHandlers = null
          } else {
            _tmpHandlers = _stmt.getText(_columnIndexOfHandlers)
          }
          val _tmpTabs: String?
          if (_stmt.isNull(_columnIndexOfTabs)) {
            _tmpTabs = null
          } else {
            _tmpTabs = _stmt.getText(_columnIndexOfTabs)
          }
          _item_1 =
              ZohoApplets(_tmpAppletId,_tmpName,_tmpDescription,_tmpCreator,_tmpPhotoId,_tmpPermission,_tmpExecution_type,_tmpLevel,_tmpStore_app_id,_tmpExtension,_tmpTeams,_tmpExecutionUrl,_tmpVersion,_tmpHandlers,_tmpTabs)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up by appletId with LIKE rather than =, so % and _ in the argument act as wildcards and
   * ASCII letters match regardless of case. If several rows match, only the first one the query
   * returns is converted.
   */
  public override fun getZohoAppletsById(appletId: String?): ZohoApplets? {
    val _sql: String = "SELECT * FROM zoho_applets WHERE appletId LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null argument binds SQL NULL. NULL LIKE anything evaluates to NULL, so no row matches
        // and the method returns null.
        if (appletId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, appletId)
        }
        val _columnIndexOfAppletId: Int = getColumnIndexOrThrow(_stmt, "appletId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
        val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photo_id")
        val _columnIndexOfPermission: Int = getColumnIndexOrThrow(_stmt, "permission")
        val _columnIndexOfExecutionType: Int = getColumnIndexOrThrow(_stmt, "execution_type")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfStoreAppId: Int = getColumnIndexOrThrow(_stmt, "store_app_id")
        val _columnIndexOfExtension: Int = getColumnIndexOrThrow(_stmt, "extension")
        val _columnIndexOfTeams: Int = getColumnIndexOrThrow(_stmt, "teams")
        val _columnIndexOfExecutionUrl: Int = getColumnIndexOrThrow(_stmt, "execution_url")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfHandlers: Int = getColumnIndexOrThrow(_stmt, "handlers")
        val _columnIndexOfTabs: Int = getColumnIndexOrThrow(_stmt, "tabs")
        val _result: ZohoApplets?
        if (_stmt.step()) {
          val _tmpAppletId: String
          _tmpAppletId = _stmt.getText(_columnIndexOfAppletId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpCreator: String?
          if (_stmt.isNull(_columnIndexOfCreator)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getText(_columnIndexOfCreator)
          }
          val _tmpPhotoId: String?
          if (_stmt.isNull(_columnIndexOfPhotoId)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(_columnIndexOfPhotoId)
          }
          val _tmpPermission: Int?
          if (_stmt.isNull(_columnIndexOfPermission)) {
            _tmpPermission = null
          } else {
            _tmpPermission = _stmt.getLong(_columnIndexOfPermission).toInt()
          }
          val _tmpExecution_type: String?
          if (_stmt.isNull(_columnIndexOfExecutionType)) {
            _tmpExecution_type = null
          } else {
            _tmpExecution_type = _stmt.getText(_columnIndexOfExecutionType)
          }
          val _tmpLevel: String?
          if (_stmt.isNull(_columnIndexOfLevel)) {
            _tmpLevel = null
          } else {
            _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          }
          val _tmpStore_app_id: String?
          if (_stmt.isNull(_columnIndexOfStoreAppId)) {
            _tmpStore_app_id = null
          } else {
            _tmpStore_app_id = _stmt.getText(_columnIndexOfStoreAppId)
          }
          val _tmpExtension: String?
          if (_stmt.isNull(_columnIndexOfExtension)) {
            _tmpExtension = null
          } else {
            _tmpExtension = _stmt.getText(_columnIndexOfExtension)
          }
          val _tmpTeams: String?
          if (_stmt.isNull(_columnIndexOfTeams)) {
            _tmpTeams = null
          } else {
            _tmpTeams = _stmt.getText(_columnIndexOfTeams)
          }
          val _tmpExecutionUrl: String?
          if (_stmt.isNull(_columnIndexOfExecutionUrl)) {
            _tmpExecutionUrl = null
          } else {
            _tmpExecutionUrl = _stmt.getText(_columnIndexOfExecutionUrl)
          }
          val _tmpVersion: Int?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          }
          val _tmpHandlers: String?
          if (_stmt.isNull(_columnIndexOfHandlers)) {
            _tmpHandlers = null
          } else {
            _tmpHandlers = _stmt.getText(_columnIndexOfHandlers)
          }
          val _tmpTabs: String?
          if (_stmt.isNull(_columnIndexOfTabs)) {
            _tmpTabs = null
          } else {
            _tmpTabs = _stmt.getText(_columnIndexOfTabs)
          }
          _result =
              ZohoApplets(_tmpAppletId,_tmpName,_tmpDescription,_tmpCreator,_tmpPhotoId,_tmpPermission,_tmpExecution_type,_tmpLevel,_tmpStore_app_id,_tmpExtension,_tmpTeams,_tmpExecutionUrl,_tmpVersion,_tmpHandlers,_tmpTabs)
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
   * Same shape as getZohoAppletsById but matched against photo_id with LIKE. It returns the first
   * row whose photo id fits the pattern, or null when none does or when photoid is null.
   */
  public override fun getZohoAppletsByPhotoId(photoid: String?): ZohoApplets? {
    val _sql: String = "SELECT * FROM zoho_applets WHERE photo_id LIKE ?"
    // Read-only, non-transactional, blocking read, the same as the other single-row lookups.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (photoid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, photoid)
        }
        val _columnIndexOfAppletId: Int = getColumnIndexOrThrow(_stmt, "appletId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
        val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photo_id")
        val _columnIndexOfPermission: Int = getColumnIndexOrThrow(_stmt, "permission")
        val _columnIndexOfExecutionType: Int = getColumnIndexOrThrow(_stmt, "execution_type")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfStoreAppId: Int = getColumnIndexOrThrow(_stmt, "store_app_id")
        val _columnIndexOfExtension: Int = getColumnIndexOrThrow(_stmt, "extension")
        val _columnIndexOfTeams: Int = getColumnIndexOrThrow(_stmt, "teams")
        val _columnIndexOfExecutionUrl: Int = getColumnIndexOrThrow(_stmt, "execution_url")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfHandlers: Int = getColumnIndexOrThrow(_stmt, "handlers")
        val _columnIndexOfTabs: Int = getColumnIndexOrThrow(_stmt, "tabs")
        val _result: ZohoApplets?
        if (_stmt.step()) {
          val _tmpAppletId: String
          _tmpAppletId = _stmt.getText(_columnIndexOfAppletId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpCreator: String?
          if (_stmt.isNull(_columnIndexOfCreator)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getText(_columnIndexOfCreator)
          }
          val _tmpPhotoId: String?
          if (_stmt.isNull(_columnIndexOfPhotoId)) {
            _tmpPhotoId = null
          } else {
            _tmpPhotoId = _stmt.getText(_columnIndexOfPhotoId)
          }
          val _tmpPermission: Int?
          if (_stmt.isNull(_columnIndexOfPermission)) {
            _tmpPermission = null
          } else {
            _tmpPermission = _stmt.getLong(_columnIndexOfPermission).toInt()
          }
          val _tmpExecution_type: String?
          if (_stmt.isNull(_columnIndexOfExecutionType)) {
            _tmpExecution_type = null
          } else {
            _tmpExecution_type = _stmt.getText(_columnIndexOfExecutionType)
          }
          val _tmpLevel: String?
          if (_stmt.isNull(_columnIndexOfLevel)) {
            _tmpLevel = null
          } else {
            _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          }
          val _tmpStore_app_id: String?
          if (_stmt.isNull(_columnIndexOfStoreAppId)) {
            _tmpStore_app_id = null
          } else {
            _tmpStore_app_id = _stmt.getText(_columnIndexOfStoreAppId)
          }
          val _tmpExtension: String?
          if (_stmt.isNull(_columnIndexOfExtension)) {
            _tmpExtension = null
          } else {
            _tmpExtension = _stmt.getText(_columnIndexOfExtension)
          }
          val _tmpTeams: String?
          if (_stmt.isNull(_columnIndexOfTeams)) {
            _tmpTeams = null
          } else {
            _tmpTeams = _stmt.getText(_columnIndexOfTeams)
          }
          val _tmpExecutionUrl: String?
          if (_stmt.isNull(_columnIndexOfExecutionUrl)) {
            _tmpExecutionUrl = null
          } else {
            _tmpExecutionUrl = _stmt.getText(_columnIndexOfExecutionUrl)
          }
          val _tmpVersion: Int?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          }
          val _tmpHandlers: String?
          if (_stmt.isNull(_columnIndexOfHandlers)) {
            _tmpHandlers = null
          } else {
            _tmpHandlers = _stmt.getText(_columnIndexOfHandlers)
          }
          val _tmpTabs: String?
          if (_stmt.isNull(_columnIndexOfTabs)) {
            _tmpTabs = null
          } else {
            _tmpTabs = _stmt.getText(_columnIndexOfTabs)
          }
          _result =
              ZohoApplets(_tmpAppletId,_tmpName,_tmpDescription,_tmpCreator,_tmpPhotoId,_tmpPermission,_tmpExecution_type,_tmpLevel,_tmpStore_app_id,_tmpExtension,_tmpTeams,_tmpExecutionUrl,_tmpVersion,_tmpHandlers,_tmpTabs)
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
   * Counts rows whose appletId is not in the given list, using one placeholder per id as in
   * getExcludedZohoApplets.
   */
  public override fun getRestOfAppletCount(appletIdsString: List<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT COUNT(appletId) FROM zoho_applets WHERE appletId NOT IN (")
    val _inputSize: Int = appletIdsString.size
    // For example, three ids give NOT IN (?,?,?). An empty list gives NOT IN (), so every row is
    // counted.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The ids are bound to slots 1 to n in list order. Duplicates in the list only repeat a
        // placeholder and do not change the count.
        for (_item: String in appletIdsString) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: Int
        // An aggregate COUNT always returns exactly one row, so the else branch returning 0 acts
        // only as a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is the only result column, so it is read at index 0 and narrowed from Long
          // to Int.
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

  /**
   * Counts every row with a non-null appletId. COUNT(column) skips NULLs, though appletId is
   * always bound from a non-null field.
   */
  public override fun getAppletsCount(): Int {
    val _sql: String = "SELECT COUNT(appletId) FROM zoho_applets"
    // Read-only blocking query; the single aggregate row is read the same way as in
    // getRestOfAppletCount.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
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

  /**
   * Deletes every row whose appletId matches the LIKE pattern, so wildcards in the argument can
   * remove more than one row. It runs writable inside a transaction.
   */
  public override fun deleteZohoAppletsByAppletId(appletId: String?) {
    val _sql: String = "DELETE FROM zoho_applets WHERE appletId LIKE ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null id binds NULL, which no LIKE comparison matches, so nothing is deleted.
        if (appletId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, appletId)
        }
        // A single step executes the DELETE. No row is returned, and the number of deleted rows is
        // not reported to the caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes all rows from zoho_applets in one transactional write. This invalidates the table, so
   * any active LiveData or Flow from this class re-queries and emits an empty list.
   */
  public override fun clearZohoApplets() {
    val _sql: String = "DELETE FROM zoho_applets"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Stepping once runs the DELETE to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports that no type converter classes are needed. Every entity field maps directly to SQLite
   * text or integer through the bind and get calls above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
