/*
 * Implements NavigationDataDao on the Room database. Writes go through one insert adapter that
 * binds each NavigationData into an INSERT OR REPLACE statement, and reads map each row back
 * column by column. The suspending writes run through performSuspending as non-read-only work in a
 * transaction, while getNavigationDataList and removeTabFromDb block the calling thread.
 * clearAndInsertNavigationDataList reuses the interface's default body, which calls clearTable and
 * insertNavigationDataList on this same object inside one outer transaction. Boolean fields are
 * stored as 1 or 0 and read back with nonzero meaning true.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.NavigationData
import kotlin.reflect.KClass

@Suppress("ktlint:standard:backing-property-naming", "RemoveRedundantQualifierName")
class NavigationDataDao_Impl(
    __db: RoomDatabase,
) : NavigationDataDao {
    private val __db: RoomDatabase

    /**
     * Built once in init and reused for every insert; its bind order must follow the column list
     * in createQuery.
     */
    private val __insertAdapterOfNavigationData: EntityInsertAdapter<NavigationData>

    init {
        this.__db = __db
        this.__insertAdapterOfNavigationData =
            object : EntityInsertAdapter<NavigationData>() {
                // OR REPLACE lets a row with an existing key overwrite the stored one instead of
                // failing the insert.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `navigation_data` (`navigation_id`,`type`,`is_default`,`module_id`,`is_enabled`,`locked`,`system_locked`,`entity`,`store_app_id`) VALUES (?,?,?,?,?,?,?,?,?)"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: NavigationData,
                ) {
                    // Placeholder indices are 1-based and follow the column list above, so
                    // navigation_id is 1 and store_app_id is 9.
                    statement.bindText(1, entity.navigationId)
                    statement.bindText(2, entity.type)
                    // SQLite has no boolean type, so true is bound as 1 and false as 0; for
                    // example, isDefault = true stores 1.
                    val _tmp: Int = if (entity.isDefault) 1 else 0
                    statement.bindLong(3, _tmp.toLong())
                    statement.bindText(4, entity.moduleId)
                    val _tmp_1: Int = if (entity.isEnabled) 1 else 0
                    statement.bindLong(5, _tmp_1.toLong())
                    val _tmp_2: Int = if (entity.locked) 1 else 0
                    statement.bindLong(6, _tmp_2.toLong())
                    val _tmp_3: Int = if (entity.systemLocked) 1 else 0
                    statement.bindLong(7, _tmp_3.toLong())
                    // A missing value is bound as SQL NULL, since bindText takes only non-null
                    // text.
                    val _tmpEntity: String? = entity.entity
                    if (_tmpEntity == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindText(8, _tmpEntity)
                    }
                    val _tmpStoreAppId: String? = entity.storeAppId
                    if (_tmpStoreAppId == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, _tmpStoreAppId)
                    }
                }
            }
    }

    /**
     * The arguments mean read-only is false and in-transaction is true, so the whole list is
     * written inside one transaction.
     */
    override suspend fun insertNavigationDataList(navigationDataList: List<NavigationData>) =
        performSuspending(this.__db, false, true) { _connection: SQLiteConnection ->
            this@NavigationDataDao_Impl.__insertAdapterOfNavigationData.insert(_connection, navigationDataList)
        }

    /**
     * super runs the interface's default body; wrapping it in performInTransactionSuspending makes
     * the clear and the insert run inside this one outer transaction, so they commit or roll back
     * together.
     */
    override suspend fun clearAndInsertNavigationDataList(navigationDataList: List<NavigationData>) {
        performInTransactionSuspending(__db) {
            super@NavigationDataDao_Impl.clearAndInsertNavigationDataList(navigationDataList)
        }
    }

    /**
     * Returns every row with no ORDER BY, so the list order is whatever SQLite yields; an empty
     * table gives an empty list.
     */
    override fun getNavigationDataList(): List<NavigationData> {
        val _sql: String = "select * FROM navigation_data"
        return performBlocking(this.__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfNavigationId: Int = getColumnIndexOrThrow(_stmt, "navigation_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
                val _columnIndexOfModuleId: Int = getColumnIndexOrThrow(_stmt, "module_id")
                val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "is_enabled")
                val _columnIndexOfLocked: Int = getColumnIndexOrThrow(_stmt, "locked")
                val _columnIndexOfSystemLocked: Int = getColumnIndexOrThrow(_stmt, "system_locked")
                val _columnIndexOfEntity: Int = getColumnIndexOrThrow(_stmt, "entity")
                val _columnIndexOfStoreAppId: Int = getColumnIndexOrThrow(_stmt, "store_app_id")
                val _result: MutableList<NavigationData> = mutableListOf()
                while (_stmt.step()) {
                    val _item: NavigationData
                    val _tmpNavigationId: String
                    _tmpNavigationId = _stmt.getText(_columnIndexOfNavigationId)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpIsDefault: Boolean
                    val _tmp: Int
                    // Any nonzero stored value reads as true: 1 and 2 both give true, and 0 gives
                    // false.
                    _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
                    _tmpIsDefault = _tmp != 0
                    val _tmpModuleId: String
                    _tmpModuleId = _stmt.getText(_columnIndexOfModuleId)
                    val _tmpIsEnabled: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
                    _tmpIsEnabled = _tmp_1 != 0
                    val _tmpLocked: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfLocked).toInt()
                    _tmpLocked = _tmp_2 != 0
                    val _tmpSystemLocked: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfSystemLocked).toInt()
                    _tmpSystemLocked = _tmp_3 != 0
                    val _tmpEntity: String?
                    if (_stmt.isNull(_columnIndexOfEntity)) {
                        _tmpEntity = null
                    } else {
                        _tmpEntity = _stmt.getText(_columnIndexOfEntity)
                    }
                    val _tmpStoreAppId: String?
                    if (_stmt.isNull(_columnIndexOfStoreAppId)) {
                        _tmpStoreAppId = null
                    } else {
                        _tmpStoreAppId = _stmt.getText(_columnIndexOfStoreAppId)
                    }
                    _item =
                        NavigationData(
                            _tmpNavigationId,
                            _tmpType,
                            _tmpIsDefault,
                            _tmpModuleId,
                            _tmpIsEnabled,
                            _tmpLocked,
                            _tmpSystemLocked,
                            _tmpEntity,
                            _tmpStoreAppId,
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
     * Deletes every row in one write; the statement is stepped once because DELETE returns no
     * rows.
     */
    override suspend fun clearTable(): Unit =
        performSuspending(this.__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM navigation_data"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * A blocking write; an id that matches no row deletes nothing and raises no error.
     */
    override fun removeTabFromDb(id: String) {
        val _sql: String = "DELETE FROM navigation_data where navigation_id=?"
        return performBlocking(this.__db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * No type converters are needed, because the booleans are converted inline to 1 or 0.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
