/*
 * Applies a pin-insert event, carried as a hashtable, to one user's local pin store. run() first
 * stores last_modified_time if present, then branches by key: with chid it acts only when
 * pinorunpin is true, otherwise it reads chat_id. Either way it looks the chat up in
 * zohochathistory, builds at most one PinChat from the first row, adds the channel type and
 * inserts the list through the pin DAO. A missing chat row triggers a full pin refetch instead,
 * and any exception is turned into error data, acknowledged and logged.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.utils.pin.PinRepoUtil
import java.util.Hashtable

internal class InsertPinAction(
    private val dataHashTable: Hashtable<*, *>,
    private val cliqUser: CliqUser,
) {

    suspend fun run() {
        try {
            // A missing or non-Long value gives null, so the timestamp update is skipped rather
            // than throwing.
            val lastModifiedTime = dataHashTable["last_modified_time"] as? Long
            lastModifiedTime?.let {
                PinDataHelper.updatePinLastModifiedTime(cliqUser, it)
            }
            val pinDAO = PinDataHelper.getPinDAO(cliqUser)

            // Events with chid carry a pinorunpin flag. Events without it must carry chat_id, or
            // the cast below throws into the catch.
            if (dataHashTable.containsKey("chid")) {
                val chid: String = dataHashTable["chid"] as String
                val pinorunpin = dataHashTable["pinorunpin"] as Boolean
                // When the flag is false, this branch inserts nothing at all.
                if (pinorunpin) {
                    // Single quotes in chid are doubled so the id stays inside the quoted SQL
                    // literal.
                    val query =
                        "SELECT ACTIVEPARTICIPANTS, CTYPE, TITLE, " +
                            "IS_CUSTOM_GROUP,PARTICIPANTSCOUNT, ADDINFO FROM zohochathistory " +
                            "WHERE CHATID LIKE '${chid.replace("'", "''")}'"

                    val cursor = CursorUtility.executeRawQuery(cliqUser, query)
                    try {
                    val pinChatList: MutableList<PinChat> = arrayListOf()

                    if (cursor.moveToNext()) {
                        // Only the first matching row is read, so the list holds zero or one pin.
                        pinChatList.add(PinDataHelper.getPinChat(cliqUser, cursor, chid))
                    } else{
                        // Chat is not stored locally, so sync all pins again
                        PinDataHelper.refetchAllPinsData(cliqUser)
                    }
                    // Also runs after a refetch, in which case an empty list is passed on to the
                    // insert.
                    val pinChatList_final = PinRepoUtil.addChannelTypeToPinList(cliqUser,pinChatList)
                    pinDAO.insertPinChatList(pinChatList_final)
                    } finally {
                        // Closed in finally so the cursor is released even when building or
                        // inserting the pin throws.
                        cursor.close()
                    }
                }

            } else {
                val chatId: String = dataHashTable["chat_id"] as String
                val query =
                    "SELECT ACTIVEPARTICIPANTS,PARTICIPANTSCOUNT, " +
                        "TITLE, ADDINFO FROM zohochathistory " +
                        "WHERE CHATID LIKE '${chatId.replace("'", "''")}'"

                val cursor = CursorUtility.executeRawQuery(cliqUser, query)
                try {
                val pinChatList: MutableList<PinChat> = arrayListOf()

                if (cursor.moveToNext()) {
                    // Unlike the chid branch, this passes the event data itself to getPinChat
                    // along with the row.
                    pinChatList.add(
                        PinDataHelper.getPinChat(
                            cliqUser,
                            dataHashTable,
                            cursor,
                            chatId,
                        ),
                    )
                } else {
                    PinDataHelper.refetchAllPinsData(cliqUser)
                }
                val pinChatList_final = PinRepoUtil.addChannelTypeToPinList(cliqUser,pinChatList)
                pinDAO.insertPinChatList(pinChatList_final)
                } finally {
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            // Reached by failed casts of absent or wrongly typed keys as well as by query or DAO
            // errors.
            val error = PinDataHelper.getErrorData(e)
            AcknowledgementUtil(cliqUser, error)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
