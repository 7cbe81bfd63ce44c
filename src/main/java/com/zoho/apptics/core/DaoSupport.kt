package com.zoho.apptics.core

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/** Row reading and writing for the hand-written DAO implementations; values go as parameters. */
internal fun <T> RoomDatabase.queryList(sql: String, args: List<Any?>, map: (Cursor) -> T): List<T> =
    query(SimpleSQLiteQuery(sql, args.toTypedArray()), null).use { c ->
        val out = ArrayList<T>(c.count)
        while (c.moveToNext()) out.add(map(c))
        out
    }

internal fun RoomDatabase.exec(sql: String, args: List<Any?> = emptyList()) {
    openHelper.writableDatabase.execSQL(sql, args.toTypedArray())
    invalidationTracker.refreshAsync()
}

internal fun RoomDatabase.insertRow(table: String, values: ContentValues): Long =
    openHelper.writableDatabase.insert(table, SQLiteDatabase.CONFLICT_ABORT, values)

internal fun RoomDatabase.updateRow(table: String, values: ContentValues, rowIdColumn: String, rowId: Int) {
    openHelper.writableDatabase.update(table, SQLiteDatabase.CONFLICT_ABORT, values, "`$rowIdColumn` = ?", arrayOf(rowId))
}

/** "?,?,?" for a list of values. */
internal fun placeholders(values: List<*>): String = values.joinToString(",") { "?" }

internal fun Cursor.int(column: String) = getInt(getColumnIndexOrThrow(column))
internal fun Cursor.long(column: String) = getLong(getColumnIndexOrThrow(column))
internal fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""
