/*
 * Renames a pin category from an event hashtable. It reads id, title and last_modified_time,
 * stores the timestamp, then writes a PinCategoryRename through the pin DAO. A missing or wrongly
 * typed required key makes a cast throw, and the exception is reported through AcknowledgementUtil
 * and logged.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.PinCategoryRename
import java.util.Hashtable

internal class PinFolderRenameAction(
    private val dataHashTable: Hashtable<*, *>,
    private val cliqUser: CliqUser,
) {

    suspend fun run() {
        try {
            val id: String = dataHashTable["id"] as String
            val name: String = dataHashTable["title"] as String
            val lastModifiedTime: Long = dataHashTable["last_modified_time"] as Long
            // Stored before the rename, so the timestamp is kept even if the DAO call later
            // throws.
            PinDataHelper.updatePinLastModifiedTime(cliqUser, lastModifiedTime)
            // Stays null when the key is absent. A present key must hold a String, or the cast
            // throws.
            var symbol: String? = null
            if (dataHashTable.containsKey("symbol")) {
                symbol = dataHashTable["symbol"] as String
            }
            val renameCategory = PinCategoryRename(id, name, symbol)
            val pinDAO = PinDataHelper.getPinDAO(cliqUser)
            pinDAO.pinCategoryTitleRename(renameCategory)
        } catch (e: Exception) {
            val error = PinDataHelper.getErrorData(e)
            AcknowledgementUtil(cliqUser, error)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
