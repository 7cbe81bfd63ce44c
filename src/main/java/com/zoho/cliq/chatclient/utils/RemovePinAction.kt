/*
 * Deletes a pinned chat from the local pin store in response to an event hashtable, then calls
 * notifyPinChange. Events with chid delete that chat directly. Other events must carry chat_id and
 * last_modified_time, and the timestamp is stored before the deletion. Failures are reported
 * through AcknowledgementUtil and logged.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import java.util.Hashtable

internal class RemovePinAction(
    private val dataHashTable: Hashtable<*, *>,
    private val cliqUser: CliqUser,
) {

    suspend fun run() {
        try {
            if (dataHashTable.containsKey("chid")) {
                val chid = dataHashTable["chid"] as String
                val pinDAO = PinDataHelper.getPinDAO(cliqUser)
                pinDAO.deleteChat(chid)
            } else {
                val chatId: String = dataHashTable["chat_id"] as String
                val lastModifiedTime = dataHashTable["last_modified_time"] as Long
                PinDataHelper.updatePinLastModifiedTime(cliqUser, lastModifiedTime)
                val pinDAO = PinDataHelper.getPinDAO(cliqUser)
                pinDAO.deleteChat(chatId)
            }
            // Reached only if the delete did not throw, so no change is announced after a failure.
            PinDataHelper.notifyPinChange(cliqUser)
        } catch (e: Exception) {
            val error = PinDataHelper.getErrorData(e)
            AcknowledgementUtil(cliqUser, error)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
