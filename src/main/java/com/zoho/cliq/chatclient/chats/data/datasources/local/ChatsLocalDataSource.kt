/*
 * Reads and writes chat message rows in the per-user Room database through its chat history
 * message DAO. Each method opens the database for the given user via the SDK's app context, which
 * must be set or the !! throws. Transcripts for a message are kept as one serialized Hashtable in
 * the local transcript column. updateTranscriptKeyAndValue merges one key into that table, and
 * getTranscriptValueWithKey reads one key back out. getTranscript combines two such reads.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.local

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.database.entities.MessageEntity
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGSTATUS
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatsLocalDataSource {

    /**
     * Takes no chat id, so it returns resending messages from every chat of the user.
     */
    suspend fun getResendingMessages(cliqUser: CliqUser): List<MessageEntity> = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext()!!, cliqUser).roomChatHistoryMessageDao().getResendingMessages()

    /**
     * Failed messages are those of this chat whose status equals MSGSTATUS.FAILURE.
     */
    suspend fun getFailedMessages(cliqUser: CliqUser, chatId: String): List<MessageEntity> = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext()!!, cliqUser).roomChatHistoryMessageDao().getMessages(chatId, MSGSTATUS.FAILURE.value())

    /**
     * The DAO takes the client message id first and the chat id second, the reverse of this
     * method's parameters.
     */
    suspend fun getMessage(cliqUser: CliqUser, chatId: String, clientMsgId: String) = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext()!!, cliqUser).roomChatHistoryMessageDao().getMessage(clientMsgId,chatId)

    suspend fun updateTempMessageSentApiStatus(cliqUser: CliqUser, msgId: String) =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext()!!, cliqUser)
            .roomChatHistoryMessageDao().updateTempMessageSentApiStatus(msgId, MSGSTATUS.SENT.value())

    /**
     * Hands the RESENDING and SENDING status codes to the DAO, which decides how rows in those
     * states are reset.
     */
    suspend fun resetMessageSendingState(cliqUser: CliqUser): Unit =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext()!!, cliqUser)
            .roomChatHistoryMessageDao()
            .resetMessageSendingState(MSGSTATUS.RESENDING.value(), MSGSTATUS.SENDING.value())

    suspend fun updateMessageStatus(cliqUser: CliqUser, clientMessageId: String, status: Int) =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext()!!, cliqUser)
            .roomChatHistoryMessageDao()
            .updateMessageStatus(clientMessageId, status)

    /**
     * Returns the stored message object text, or null when the DAO yields none.
     */
    suspend fun getMessageObject(
        cliqUser: CliqUser,
        chatId: String,
        clientMessageId: String
    ): String? = SqlToRoomDatabase.getDatabase(
        CliqSdk.getAppContext()!!,
        cliqUser
    ).roomChatHistoryMessageDao()
        .getMessageObject(chatId, clientMessageId)

    suspend fun updateMessageAndFilePath(
        cliqUser: CliqUser,
        chatId: String,
        clientMsgId: String,
        message: String,
        filePath: String
    ) = SqlToRoomDatabase.getDatabase(
        CliqSdk.getAppContext()!!,
        cliqUser
    ).roomChatHistoryMessageDao()
        .updateMessageAndFilePath(
            chatId,
            clientMsgId,
            message,
            filePath
        )


    /**
     * Each transcript is written only when it is non-null and non-empty, so passing null or ""
     * leaves that column as it was. The local and remote values go through separate DAO updates.
     */
    suspend fun updateTranscript(cliqUser: CliqUser, chatId: String, clientMsgId: String, localTranscript: String?, remoteTranscript: String?) {
        if (!localTranscript.isNullOrEmpty())
            SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext()!!, cliqUser).roomChatHistoryMessageDao().updateLocalTranscript(localTranscript, clientMsgId, chatId)

        if (!remoteTranscript.isNullOrEmpty())
            SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext()!!, cliqUser).roomChatHistoryMessageDao().updateRemoteTranscript(remoteTranscript, clientMsgId, chatId)
    }

   /**
    * Both values come from the Hashtable in the local transcript column, under keys
    * "LOCAL_TRANSCRIPT" and "REMOTE_TRANSCIPT". A missing key yields "", so a table holding only
    * LOCAL_TRANSCRIPT="hi" gives Pair("hi", "").
    */
   suspend fun getTranscript(cliqUser: CliqUser, chatId: String,clientMsgId: String): Pair<String, String> {
        var localTranscriptValue: String = getTranscriptValueWithKey(
            cliqUser = cliqUser,
            chatId = chatId,
            clientMsgId = clientMsgId,
            key = "LOCAL_TRANSCRIPT"
        )

        var remoteTranscriptValue: String = getTranscriptValueWithKey(
            cliqUser = cliqUser,
            chatId = chatId,
            clientMsgId = clientMsgId,
            key = "REMOTE_TRANSCIPT"
        )
        return Pair(localTranscriptValue,remoteTranscriptValue)


    }



    /**
     * Performs a read, modify and write of the serialized table on the IO dispatcher. If any of
     * the user, chat id or message id is null, nothing happens.
     */
    suspend fun updateTranscriptKeyAndValue(
        cliqUser: CliqUser?, chatId: String?, clientMsgId: String?,
        key: String, value: String
    ) {

        withContext(Dispatchers.IO) {
            if (cliqUser != null && chatId != null && clientMsgId != null) {

                val filepathFromDb: String? = SqlToRoomDatabase
                    .getDatabase(CliqSdk.getAppContext()!!, cliqUser)
                    .roomChatHistoryMessageDao().getLocalTranscript(chatId, clientMsgId)

                // If the stored text does not deserialize to a Hashtable, the else branch starts a
                // new table holding only this key.
                var hashObjectFromStr: Hashtable<String, String>? =
                    HttpDataWraper.getObject(
                        filepathFromDb
                    ) as? Hashtable<String, String>
                var finalStrValue: String? = null;
                if (hashObjectFromStr != null) {
                    // Replaces any earlier value under the same key and keeps all other keys.
                    hashObjectFromStr[key] = value
                    finalStrValue = HttpDataWraper.getString(hashObjectFromStr)
                } else {
                    val hashtable = Hashtable<String, String>()
                    hashtable.put(key, value)

                    finalStrValue = HttpDataWraper.getString(hashtable)
                }
                // The whole reserialized table is written back, replacing the previous column
                // value.
                SqlToRoomDatabase
                    .getDatabase(CliqSdk.getAppContext()!!, cliqUser)
                    .roomChatHistoryMessageDao()
                    .updateLocalTranscript(finalStrValue, clientMsgId, chatId)
            }
        }
    }

    suspend  fun getTranscriptValueWithKey(
        cliqUser: CliqUser, chatId: String, clientMsgId: String, key: String

    ): String {
        // Returns "" both when no Hashtable can be read and when the key is absent, so callers
        // cannot tell those cases apart.
        return withContext(Dispatchers.IO) {

            // All transcript values live in one serialized Hashtable, keyed by transcript type
            val filepathFromDb: String? = SqlToRoomDatabase
                .getDatabase(CliqSdk.getAppContext()!!, cliqUser)
                .roomChatHistoryMessageDao().getLocalTranscript(chatId, clientMsgId)

            var hashObjectFromStr: Hashtable<String, String>? =
                HttpDataWraper.getObject(filepathFromDb) as? Hashtable<String, String>

            if (hashObjectFromStr != null) {
                return@withContext hashObjectFromStr[key] ?: ""
            } else {
                return@withContext ""
            }
        }


    }
}
