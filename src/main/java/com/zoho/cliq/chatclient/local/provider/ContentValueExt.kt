/*
 * Builds raw UPDATE, INSERT and DELETE statements for androidx SQLite from ContentValues. Each is
 * returned as a SimpleSQLiteQuery whose positional bind arguments follow the order of the ?
 * placeholders. Column names and their values are read in one pass over keySet, so each
 * placeholder lines up with its value. A conflictAlgorithm number picks the OR clause from a
 * shared table, and 0 gives a plain statement.
 */
package com.zoho.cliq.chatclient.local.provider

import android.content.ContentValues
import android.text.TextUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

object ContentValueExt {
    /**
     * Indexed by conflictAlgorithm in the order of SQLiteDatabase's CONFLICT_ constants 0 to 5;
     * any other index throws ArrayIndexOutOfBoundsException.
     */
    private val CONFLICT_VALUES = arrayOf("", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE ")

    @JvmStatic
    fun getUpdateQuery(tableName: String, contentValues: ContentValues, where: String?, selectionArgs: Array<Any?>?, updateNullColumns: Set<String>? = null, conflictAlgorithm: Int = 0): SupportSQLiteQuery {
        val sql = StringBuilder(120)

        sql.append("UPDATE ")
        sql.append(CONFLICT_VALUES[conflictAlgorithm])
        sql.append(tableName)
        sql.append(" SET ")

        // move all bind args to one array
        var setValuesSize = contentValues.size()
        // SET values fill the front of the array and where arguments fill the back, which matches
        // their order in the SQL text; for example, values {a=1,b=2} and args [x] give SET a=?,b=?
        // WHERE ... bound to [1,2,x].
        val bindArgsSize = setValuesSize + (selectionArgs?.size ?: 0)
        val bindArgs: Array<Any?> = arrayOfNulls(bindArgsSize)
        var i = 0

        for (colName in contentValues.keySet()) {
            sql.append(if (i > 0) "," else "")
            sql.append(colName)
            bindArgs[i++] = contentValues[colName]

            // listed columns only take the new value while they are still NULL
            if (updateNullColumns?.contains(colName) == true) {
                // There is still one ? per column here, so the bind count stays the same.
                sql.append(" = CASE WHEN ${colName} IS NULL THEN ? ELSE ${colName} END")
            } else {
                sql.append("=?")
            }
        }

        i = setValuesSize

        while (i < bindArgsSize) {
            bindArgs[i] = selectionArgs?.get(i - setValuesSize)
            i++
        }

        // With no where clause, every row is updated.
        if (!where.isNullOrEmpty()) {
            sql.append(" WHERE ")
            sql.append(where)
        }

        return SimpleSQLiteQuery(sql.toString(), bindArgs)
    }

    /**
     * Empty or null values produce INSERT INTO t(hack) VALUES (NULL) with no bind args, so
     * nullColumnHack must name a column that accepts NULL.
     */
    @JvmStatic
    fun getInsertQuery(table: String?, nullColumnHack: String?, initialValues: ContentValues?, conflictAlgorithm: Int = 0): SupportSQLiteQuery {
        val sql = StringBuilder("INSERT").apply {
            append(CONFLICT_VALUES[conflictAlgorithm])
            append(" INTO ").append(table).append('(')
        }

        val bindArgs: Array<Any?>?
        val size = if (initialValues != null) initialValues.size() else 0

        if (size > 0) {
            bindArgs = arrayOfNulls(size)

            var i = 0

            initialValues!!.keySet().forEach {
                sql.apply {
                    append(if (i > 0) "," else "")
                    append(it)
                }
                bindArgs[i++] = initialValues.get(it)
            }

            sql.append(")")
            sql.append(" VALUES (")

            i = 0

            while (i < size) {
                sql.append(if (i > 0) ",?" else "?")
                i++
            }
        } else {
            bindArgs = null
            sql.append(nullColumnHack).append(") VALUES (NULL")
        }

        sql.append(')')
        return SimpleSQLiteQuery(sql.toString(), bindArgs)
    }

    /**
     * A null or empty whereClause deletes every row of the table.
     */
    @JvmStatic
    fun getDeleteQuery(table: String, whereClause: String?, whereArgs: Array<String>?): SupportSQLiteQuery {
        val sqlDelete = "DELETE FROM ${table}${(if (TextUtils.isEmpty(whereClause)) "" else (" WHERE $whereClause"))}"
        return SimpleSQLiteQuery(sqlDelete, whereArgs);
    }


}

/** Kotlin form of [ContentValueExt.getUpdateQuery] with the where clause and its arguments named. */
fun getUpdateQuery(
    tableName: String,
    contentValues: ContentValues,
    whereClause: String?,
    whereArgs: Array<Any?>?,
    updateNullColumns: Set<String>? = null,
    conflictAlgorithm: Int = 0,
): SupportSQLiteQuery =
    ContentValueExt.getUpdateQuery(tableName, contentValues, whereClause, whereArgs, updateNullColumns, conflictAlgorithm)
