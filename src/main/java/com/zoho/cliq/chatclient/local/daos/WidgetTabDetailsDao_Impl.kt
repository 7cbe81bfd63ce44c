/*
 * Implements the widget tab DAO with Room's connection API. Inserts go through one
 * EntityInsertAdapter built with the instance. The lookup prepares its query, binds both ids,
 * resolves column indexes by name and maps the first row, if any, into a WidgetTabDetails. Both
 * calls run blocking on the calling thread: the insert as a write inside a transaction, the lookup
 * as a read-only call.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.WidgetTabDetails
import kotlin.reflect.KClass

@Suppress("ktlint:standard:backing-property-naming", "RemoveRedundantQualifierName")
class WidgetTabDetailsDao_Impl(
    private val __db: RoomDatabase,
) : WidgetTabDetailsDao {

    private val __insertAdapterOfWidgetTabDetails: EntityInsertAdapter<WidgetTabDetails> =
        object : EntityInsertAdapter<WidgetTabDetails>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `widget_tab_details` (`tabId`,`appletId`,`detailsTable`) VALUES (?,?,?)"

            // Positions follow the column list in createQuery. tabId and appletId are always bound
            // as text, while a null detailsTable is bound as NULL.
            protected override fun bind(statement: SQLiteStatement, entity: WidgetTabDetails) {
                statement.bindText(1, entity.tabId)
                statement.bindText(2, entity.appletId)
                val _tmpDetailsTable: String? = entity.detailsTable
                if (_tmpDetailsTable == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpDetailsTable)
                }
            }
        }

    override fun insertWidgetTabDetails(widgetTabDetails: WidgetTabDetails): Unit =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfWidgetTabDetails.insert(_connection, widgetTabDetails)
        }

    override fun getWidgetTabDetailsById(tabId: String, appletId: String): WidgetTabDetails? {
        val _sql = "SELECT * FROM widget_tab_details WHERE tabId = ? AND appletId = ?"
        return performBlocking(this.__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, tabId)
                _stmt.bindText(2, appletId)
                // Indexes come from the prepared statement's column names before any step. A
                // missing column throws here instead of reading the wrong position.
                val _columnIndexOfTabId: Int = getColumnIndexOrThrow(_stmt, "tabId")
                val _columnIndexOfAppletId: Int = getColumnIndexOrThrow(_stmt, "appletId")
                val _columnIndexOfDetailsTable: Int = getColumnIndexOrThrow(_stmt, "detailsTable")
                val _result: WidgetTabDetails?
                if (_stmt.step()) {
                    val _tmpDetailsTable: String? =
                        if (_stmt.isNull(_columnIndexOfDetailsTable)) null else _stmt.getText(_columnIndexOfDetailsTable)
                    _result = WidgetTabDetails(
                        _stmt.getText(_columnIndexOfTabId),
                        _stmt.getText(_columnIndexOfAppletId),
                        _tmpDetailsTable
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
