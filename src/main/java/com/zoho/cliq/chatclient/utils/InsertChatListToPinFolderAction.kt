/*
 * Pins a list of chats into a pin category. When every chat ID has a row in zohochathistory, it
 * reads each row and builds PinChat entries with consecutive indexes after the category's last
 * index. It then adds channel types and inserts them through the pin DAO. If any chat is missing,
 * it refetches all pin data and only marks the chats as pinned. Any exception becomes error data
 * for AcknowledgementUtil and is logged.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.utils.pin.PinImageUtils
import com.zoho.cliq.chatclient.utils.pin.PinRepoUtil
import com.zoho.messenger.api.BaseChatAPI

class InsertChatListToPinFolderAction(
    private val cliqUser: CliqUser,
    private val chatIDList: List<String>,
    private val categoryID: String
) {
    suspend fun run() {
        try {
            val dao = PinDataHelper.getPinDAO(cliqUser)
            // Check if all the chat IDs exists in the local db
            var validChats = 0

            // Counts the chat IDs found locally and stops at the first missing one, so validChats
            // equals the list size only when every ID exists.
            for (chatID in chatIDList) {
                val query =
                    "SELECT CHATID FROM zohochathistory WHERE CHATID LIKE '${chatID.replace("'", "''")}'"
                val isChatAvailable = PinDataHelper.checkChatExists(cliqUser, query)
                if (!isChatAvailable) {
                    break
                }
                validChats++

            }

            val pinChatList = ArrayList<PinChat>()
            // An empty list also passes this check (0 == 0), so it reaches the DAO insert with no
            // PinChat rows.
            if (validChats == chatIDList.size) {
                val lastIndex = dao.getLastPinIndexByCategory(categoryID)

                // Example: a lastIndex of 3.0 gives a start of 4.0, so three chats get 4.0, 5.0
                // and 6.0. A lastIndex of exactly 1.0 is reused as the start, and with no previous
                // pin the start is 1.0.
                val pinIndex: Double = if (lastIndex != null) {
                    // If there is an existing chat with the same index, increment the value
                    if (lastIndex == 1.0) {
                        lastIndex
                    } else {
                        lastIndex + 1.0
                    }
                } else {
                    1.0
                }
                chatIDList.forEachIndexed { index, chat_id ->
                    PinDataHelper.setChatAsPinnedChat(cliqUser, chatID = chat_id)

                    val cursor = CursorUtility.executeRawQuery(
                        cliqUser,
                        "SELECT PARTICIPANTSCOUNT, ACTIVEPARTICIPANTS, CTYPE, IS_CUSTOM_GROUP, TITLE, ADDINFO FROM zohochathistory WHERE CHATID LIKE '${chat_id.replace("'", "''")}'"
                    )
                    // Only the first matching row is used, and the finally block closes the cursor
                    // even if building the PinChat throws.
                    try {
                    if (cursor.moveToNext()) {
                        // index is the position in chatIDList, so the pin order follows the input
                        // order.
                        val order = pinIndex + index
                        val participantsCount =
                            cursor.getIntOrDefault("PARTICIPANTSCOUNT", 0)
                        // ACTIVEPARTICIPANTS may be null here, and the resulting summary is also
                        // passed to the image ID and URL lookups.
                        val recipientSummary = PinDataHelper.getRecipientSummary(
                            cursor.getStringOrDefault(
                                "ACTIVEPARTICIPANTS",
                                null
                            )
                        )

                        // The CHAT handler's numeric type and 0 are passed as defaults for CTYPE
                        // and IS_CUSTOM_GROUP.
                        val chatType = PinDataHelper.getChatType(
                            cursor.getIntOrDefault(
                                "CTYPE",
                                BaseChatAPI.handlerType.CHAT.numericType
                            ),
                            cursor.getIntOrDefault("IS_CUSTOM_GROUP", 0)
                        )
                        val additionalInfo =
                            cursor.getStringOrDefault("ADDINFO", null)

                        // A null title becomes an empty string before formatting.
                        val title =
                            cursor.getStringOrDefault("TITLE", null) ?: ""

                        val chat_title = PinDataHelper.getFormattedTitle(
                            cliqUser = cliqUser,
                            title = title,
                            type = chatType,
                            chatID = chat_id
                        )

                        var imageId = PinImageUtils.getImageID(
                            cliqUser = cliqUser,
                            chatID = chat_id,
                            type = chatType,
                            recipientsSummary = recipientSummary
                        )
                        val imageURL = PinImageUtils.getImageURL(
                            cliqUser = cliqUser,
                            type = chatType,
                            chatID = chat_id,
                            imageID = imageId,
                            recipientsSummary = recipientSummary
                        )


                        // threadState and lastMessageInfo are left null in the inserted entry.
                        val pinChat = PinChat(
                            chatID = chat_id,
                            pinCategoryID = categoryID,
                            index = order,
                            type = chatType,
                            participantCount = participantsCount,
                            recipientsSummary = recipientSummary,
                            title = chat_title,
                            imageURL = imageURL,
                            imageID = imageId,
                            addInfo = additionalInfo,
                            threadState = null,
                            lastMessageInfo = null
                        )

                        pinChatList.add(pinChat)

                    }
                    } finally {
                        cursor.close()
                    }
                }

                // Add channel type to the pin list
                PinRepoUtil.addChannelTypeToPinList(cliqUser, pinChatList)

                // The DAO insert runs once with the whole list, after every cursor has been
                // closed.
                dao.insertPinChatList(pinChatList)

            } else {

                // since chat is not fetched locally, refetch the latest data
                PinDataHelper.refetchAllPinsData(cliqUser)

                // Set all the chat_ids as pinned chat_ids
                for (chatID in chatIDList) {
                    // This branch inserts no PinChat rows; the chats are only flagged as pinned
                    // after the refetch call.
                    PinDataHelper.setChatAsPinnedChat(cliqUser, chatID)
                }
            }

        } catch (e: Exception) {
            // Failures from any step, including the DAO and cursor work, end here, and run does
            // not rethrow them.
            val errorData = PinDataHelper.getErrorData(e)
            AcknowledgementUtil(cliqUser, errorData)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
