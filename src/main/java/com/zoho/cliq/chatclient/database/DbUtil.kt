/*
 * Holds two database helpers. The first is a diagnostic that runs on a background coroutine and
 * logs the row count of every table in an open database, but only when the user's sync
 * configuration enables level-4 logs. The second loads the native SQLCipher library once per
 * process, which has to happen before an encrypted database is opened.
 */
package com.zoho.cliq.chatclient.database

import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object DbUtil
{
    fun printAllTableCounts(cliqUser: CliqUser?, db: SupportSQLiteDatabase)
    {
        // A null user makes the call a no-op, because the user is needed both for the sync
        // configuration and for every logged event.
        cliqUser ?: return
        CliqSdk.coroutineScope.launch(Dispatchers.IO)
        {
            try {
                val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
                // The check runs inside the coroutine, so the caller never waits on reading the
                // configuration.
                if(clientSyncConfiguration.isLevel4LogsEnabled().not()) return@launch

                db.query("SELECT name FROM sqlite_master WHERE type='table'").use { cursor ->
                    val tableNames: MutableList<String> = mutableListOf()
                    // Names are collected first and counted afterwards, so the sqlite_master
                    // cursor is read to the end before any per-table query runs.
                    if (cursor.moveToFirst()) {
                        while (cursor.isAfterLast.not()) {
                            val name = cursor.getString(cursor.getColumnIndex("name"))
                            tableNames.add(name)
                            cursor.moveToNext()
                        }
                    }

                    for (tableName in tableNames) {
                        db.query("SELECT COUNT(*) FROM $tableName").use { countCursor ->
                            var rows = -1
                            if (countCursor.moveToFirst()) {
                                rows = countCursor.getInt(0)
                            }
                            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.DB, LogPurposes.OVERALL_DATA))
                            {
                                it.addCustomId(tableName, rows.toString())
                            }
                        }
                    }
                }
            }
            catch (ex : Exception)
            {
                // Any failure is logged and reported as non-fatal instead of reaching the
                // coroutine scope, for example a table name that breaks the interpolated query.
                Log.e("ZohoCliq",Log.getStackTraceString(ex))
                CliqSdk.setNonFatalException(ex)
            }
        }
    }

    private var isSqlCipherLibLoaded = false

    // Synchronized so that concurrent openers load the library once. The flag is set only after
    // loadLibrary returns, so a load that throws leaves it false and the next call tries again.
    @Synchronized
    fun loadSqlCipherLib() {
        if (!isSqlCipherLibLoaded) {
            System.loadLibrary("sqlcipher")
            isSqlCipherLibLoaded = true
        }
    }
}
