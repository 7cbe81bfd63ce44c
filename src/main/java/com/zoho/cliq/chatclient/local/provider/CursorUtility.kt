/*
 * Helpers that map a user id to a database file name and apply chat-history updates through the
 * Room DAO.
 */
package com.zoho.cliq.chatclient.local.provider

import android.content.ContentValues
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import kotlinx.coroutines.launch

// a leading "$" is encoded as "%24"
fun getDbName(zuid: String?): String? =
    if (zuid != null && zuid.startsWith("$")) "%24" + zuid.removePrefix("$") else zuid

/**
 * Returns at once, because the update runs in a launched coroutine and its result is only logged,
 * so callers cannot wait on it or see failures.
 */
fun updateHistory(cliqUser : CliqUser,cv : ContentValues, where: String, selectionArgs: Array<Any?>) {
    CliqSdk.coroutineScope.launch {
        val dao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser).roomChatHistoryDao()
        val updateQuery = ContentValueExt.getUpdateQuery(ZohoChatDatabase.Tables.ZOHOCHATHISTORY, cv, where, selectionArgs)
        val updateChatHistory = dao.updateChatHistory(updateQuery)
        Log.d("TAG", "updateHistory: $updateChatHistory")
    }
}
