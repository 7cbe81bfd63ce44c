/*
 * Keeps a user's local pinned-message table in step with pin, unpin and edit events, and stores
 * the last pin sync time in that user's shared preferences. Each database method launches on the
 * IO dispatcher in the global scope and gets the DAO through getDao. It then checks the pin state
 * before it deletes, shifts or inserts rows, and reports any exception as non-fatal instead of
 * passing it to the caller. Calls return at once with no completion signal, so separate calls are
 * not guaranteed to finish in the order they were made.
 */
package com.zoho.cliq.chatclient.pinnedmessages.util

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageData
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao
import com.zoho.cliq.chatclient.pinnedmessages.mapper.toPinnedMessageEntity
import com.zoho.cliq.chatclient.utils.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PinnedMessageDataHelper {

    /**
     * The preference file is looked up by the user's zuid, so this one key holds a separate value
     * for each user.
     */
    private const val LAST_SYNC_TIME = "last_sync_time"

    fun getDao(cliqUser: CliqUser): PinnedMessageDao {
        val instance = SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser)
        return instance.pinnedMessageDao()
    }

    fun pinMessage(cliqUser: CliqUser, pinnedMessage: PinnedMessageData) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            try {
                val dao = getDao(cliqUser)
                val messageId = pinnedMessage.message_id
                val chatId = pinnedMessage.chat_id

                // A message that already holds position 1 needs nothing done, so the delete, shift
                // and insert are skipped.
                if (dao.alreadyPinnedInTop(messageId, chatId)) return@launch

                // A pin with no message content is reported and left out of the table.
                if (pinnedMessage.message == null) {
                    CliqSdk.setNonFatalException(Exception("Pinned message is null for ${pinnedMessage.chat_id}"))
                    return@launch
                }

                // Drop any existing pin of this message and shift the rest down so it can take the top slot
                dao.deletePinnedMessage(messageId, chatId)
                dao.reorderPinnedMessage(chatId, position = 1)
                dao.insertPinnedMessage(
                    pinnedMessage = pinnedMessage.toPinnedMessageEntity(position = 1)
                )
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
            }
        }
    }

    fun unPinMessage(cliqUser: CliqUser, chatId: String, msgId: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            try {
                val dao = getDao(cliqUser)
                if (dao.isMessageIsPinned(msgId, chatId)) {
                    // The position is read before the delete because the row that holds it is gone
                    // afterwards. A null position skips the reorder but still deletes the pin.
                    val position = dao.getPinPosition(msgId, chatId)
                    dao.deletePinnedMessage(msgId, chatId)
                    position?.let { dao.removeAndReorderPinnedMessage(chatId, position = it) }
                }
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
            }
        }
    }

    fun updatePinnedMessage(cliqUser: CliqUser, chatId: String, msgUid: String, message: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            try {
                val dao = getDao(cliqUser)
                // An edit to a message that is not pinned changes nothing here.
                if (dao.isMessageIsPinned(msgUid, chatId)) {
                    dao.updatePinnedMessage(chatId, msgUid = msgUid, message)
                }
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
            }
        }
    }

    fun updatePinLastSyncTime(cliqUser: CliqUser, lastModifiedTime: Long) {
        // apply() writes to disk in the background, but a read made right after it already sees
        // the new value.
        val sp = CommonUtil.getMySharedPreference(CliqSdk.appContext, cliqUser.zuid)!!
        val editor = sp.edit()
        editor.putLong(LAST_SYNC_TIME, lastModifiedTime)
        editor.apply()
    }

    fun getPinLastSyncTime(cliqUser: CliqUser): Long {
        val sp = CommonUtil.getMySharedPreference(CliqSdk.appContext, cliqUser.zuid)
        // Returns 0 when no sync time has been stored for this user yet.
        return sp.getLong(LAST_SYNC_TIME, 0)
    }

}
