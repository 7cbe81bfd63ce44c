/*
 * Applies a pin-category creation payload. It stores the payload's last_modified_time, then
 * inserts the category built from it. If chat_ids is present, those chats are filed into the new
 * category under the payload's id.
 */
package com.zoho.cliq.chatclient.utils

import com.zoho.cliq.chatclient.api.CliqUser
import java.util.Hashtable

class CreatePinCategoryAction(
    private val cliqUser: CliqUser,
    private val dataHashTable: Hashtable<*,*>
) {
    suspend fun run() {
        val category = PinDataHelper.getPinCategory(cliqUser,dataHashTable)
        // A missing or non-Long value makes this cast throw, so neither the timestamp nor the
        // category gets written.
        val lastModifiedTime = dataHashTable["last_modified_time"] as Long

        PinDataHelper.updatePinLastModifiedTime(cliqUser,lastModifiedTime)

        val dao = PinDataHelper.getPinDAO(cliqUser)
        dao.insertPinCategory(category)

        // Add the listed chats to the new category
        if(dataHashTable.containsKey("chat_ids")) {
            val categoryID = dataHashTable["id"] as String
            val chatIDList = dataHashTable["chat_ids"] as List<String>

            PinDataHelper.insertChatListToPinFolder(cliqUser,categoryID,chatIDList)
        }

    }
}
