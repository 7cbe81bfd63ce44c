/*
 * Exposes raw-SQL insert, update and delete entry points. The caller supplies the full statement
 * and its bindings, and each returns an optional Long.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface CommonDao {

    @RawQuery
    fun insert(query: SupportSQLiteQuery): Long?

    @RawQuery
    fun update(query: SupportSQLiteQuery): Long?

    @RawQuery
    fun delete(query: SupportSQLiteQuery): Long?
}
