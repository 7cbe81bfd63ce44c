/*
 * Removes a pin folder locally from a payload map. It reads id, unpin_all and last_modified_time,
 * stores that time, then picks one of two DAO deletions by the flag. Any exception, including one
 * from a missing or mistyped key, is reported through AcknowledgementUtil and logged.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase

import java.util.Hashtable

suspend fun removePinFolder(
    dataHashTable: Hashtable<*, *>,
    cliqUser: CliqUser
) {
    try {
        val dataMap = dataHashTable as Map<String, Any>
        val categoryId = dataMap["id"] as String
        val unPinAllContents = dataMap["unpin_all"] as Boolean
        val lastModifiedTime = dataMap["last_modified_time"] as Long

        // Stored before the deletion, so the time is kept even if the DAO call then fails.
        PinDataHelper.updatePinLastModifiedTime(cliqUser, lastModifiedTime)

        val dao = PinDataHelper.getPinDAO(cliqUser)

        val database = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser)
        if(unPinAllContents) dao.deletePinFolderUnPinAll(database,cliqUser,categoryId)
        else dao.deletePinFolderPinAllToDefault(database,categoryId)

    } catch (e: Exception) {
        val errorData = PinDataHelper.getErrorData(e)
        AcknowledgementUtil(cliqUser,errorData)
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
}
