/*
 * Each reader looks up a column by name. It returns the default when getColumnIndex gives -1 (no
 * such column) or the cell is SQL NULL, so callers can read optional columns without checks.
 */
package com.zoho.cliq.chatclient.ktx

import android.database.Cursor

fun Cursor.getIntOrDefault(columnName: String, defaultValue: Int): Int {
    val index = getColumnIndex(columnName)
    if (index != -1 && !isNull(index)) {
        return getInt(index)
    }
    return defaultValue
}

/**
 * With a null default, callers can tell an absent value from a stored one.
 */
fun Cursor.getIntOrDefaultNull(columnName: String, defaultValue: Int?): Int? {
    val index = getColumnIndex(columnName)
    if (index != -1 && !isNull(index)) {
        return getInt(index)
    }
    return defaultValue
}

fun Cursor.getLongOrDefaultNull(columnName: String, defaultValue: Long?): Long? {
    val index = getColumnIndex(columnName)
    if (index != -1 && !isNull(index)) {
        return getLong(index)
    }
    return defaultValue
}

fun Cursor.getStringOrDefault(columnName: String, defaultValue: String? = null): String? {
    val index = getColumnIndex(columnName)
    if (index != -1 && !isNull(index)) {
        return getString(index)
    }
    return defaultValue
}
