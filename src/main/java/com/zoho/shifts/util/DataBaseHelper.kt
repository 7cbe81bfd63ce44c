/*
 * Reads and removes an existing SQLite key-value store. The helper never creates or migrates a
 * schema, because both callbacks are empty. Each public method first checks that the database file
 * exists, so a missing file is never opened and created empty. getOldAppData looks up the value
 * stored under APP_CONTEXT, and clearOldAppData deletes the whole database.
 */
package com.zoho.shifts.util

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class DataBaseHelper(private val context: Context?) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        const val DATABASE_NAME = "RKStorage"
        const val DATABASE_VERSION = 1
        const val TABLE_CATALYST = "catalystLocalStorage"
        const val KEY_COLUMN = "key"
        const val VALUE_COLUMN = "value"
    }

    override fun onCreate(db: SQLiteDatabase?) {}

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    private fun isDatabaseAvailable(context: Context?) : Boolean {
        val database = context?.getDatabasePath(DATABASE_NAME)
        return database?.exists() == true
    }

    /**
     * Returns null when the file is missing, when no row matches or when any query step throws,
     * and errors are only logged. Only the first matching row is read, and use closes the cursor
     * on every path.
     */
    fun getOldAppData() : String? {
        try {
            if(isDatabaseAvailable(context)){
                val db = readableDatabase
                val key = "APP_CONTEXT"
                val query = "Select $VALUE_COLUMN from $TABLE_CATALYST where `$KEY_COLUMN` = '$key'"
                val cursor: Cursor = db.rawQuery(query, null)
                cursor.use {
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(VALUE_COLUMN)
                        val result = cursor.getString(columnIndex)
                        return result
                    }
                }
            }
            return null
        } catch (e: Exception) {
            Log.d("Sqlite Query error", e.toString())
            return null
        }
    }

    /**
     * Deletes the database through the Context. Any failure is logged and swallowed, so callers
     * get no signal.
     */
    fun clearOldAppData() : Unit {
        try {
            if (isDatabaseAvailable(context)) {
                context?.deleteDatabase(DATABASE_NAME)
            }
        } catch (e: Exception) {
            Log.d("clearOldAppData",e.toString())
        }
    }
}
