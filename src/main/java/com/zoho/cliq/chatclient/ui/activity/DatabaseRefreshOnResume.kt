/*
 * Reloads current data only when the database is open and the fragment is resumed.
 */
package com.zoho.cliq.chatclient.ui.activity

import com.zoho.cliq.chatclient.database.SqlToRoomDatabase

internal fun ChatHistoryFragmentKt.refreshIfDatabaseOpen(db: SqlToRoomDatabase) {
    if (db.isOpen && isResumed) {
        refreshCurrentData()
    }
}
