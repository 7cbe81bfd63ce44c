/*
 * Collects column values row by row, then writes all collected rows with one multi-row INSERT
 * whose values are bound as parameters. addValue grows the row list and records column names,
 * insertToDb reads both, and clear resets them so the helper can be reused.
 */
package com.zoho.cliq.chatclient.database.helper

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility

class BulkInsertionHelper(private val tableName: String) {
    private val columnNames = mutableSetOf<String>()
    private val rows = mutableListOf<MutableMap<String, Any?>>()

    fun addValue(rowIndex: Int, column: String, value: Any?) {
        // Pads with empty rows up to rowIndex, so addValue(3, ...) on an empty helper creates rows
        // 0 to 3, and rows never filled insert as all nulls.
        while (rows.size <= rowIndex) {
            rows.add(mutableMapOf())
        }
        rows[rowIndex][column] = value
        columnNames.add(column)
    }

    fun insertToDb(cliqUser: CliqUser) {
        if (rows.isEmpty() || columnNames.isEmpty()) {
            throw IllegalStateException("No rows or columns to insert")
        }

        // Fixes one column order so that the column list and each row's parameters line up.
        val columns = columnNames.toList()
        val values = StringBuilder()
        val params = arrayListOf<Any?>()

        values.append("INSERT INTO $tableName (${columns.joinToString(", ")}) VALUES ")

        // One "(?, ?, ...)" group per row; values missing in a row are bound as null
        val placeholders = rows.mapIndexed { _, rowMap ->
            val rowParams = columns.map { col -> rowMap[col] }
            params.addAll(rowParams)
            "(${List(columns.size) { "?" }.joinToString(", ")})"
        }

        values.append(placeholders.joinToString(", "))

        CursorUtility.executeSQLWithParams(cliqUser, values.toString(), params)
    }

    fun clear() {
        columnNames.clear()
        rows.clear()
    }
}
