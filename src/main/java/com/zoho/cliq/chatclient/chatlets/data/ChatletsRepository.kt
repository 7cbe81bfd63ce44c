/*
 * Fetches chatlet tools and runs chatlet and contextual actions through ChatletsRemoteDataSource.
 * getChatletsTools stores the fetched action lists as a ChatletActionEntity in the per-user
 * CliqDataBase on the IO dispatcher, then maps the response to the domain type. Both execute
 * methods turn the response data into a Hashtable and pass it, with the status name and chat id,
 * to PlatformExecutionResponseHandler.chatWindowExeResponseHandler. Exceptions are logged under
 * the "ZohoCliq" tag and not rethrown.
 */
package com.zoho.cliq.chatclient.chatlets.data

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatlets.data.db.ChatletActionEntity
import com.zoho.cliq.chatclient.chatlets.data.remote.ChatletsRemoteDataSource
import com.zoho.cliq.chatclient.chatlets.domain.ChatletsTools
import com.zoho.cliq.chatclient.chatlets.domain.toDomain
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.utils.platform.PlatformExecutionResponseHandler
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatletsRepository(private val api: ChatletsRemoteDataSource) {

    suspend fun getChatletsTools(cliqUser: CliqUser, chatletId: String): ChatletsTools? {
        val result = api.getChatletsTools(cliqUser, chatletId)
        // store the chatlet actions in the local database
        withContext(Dispatchers.IO) {
            val dao = CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser)
                .entityChatDataDao()
            // When the response or its data is null, nothing is stored, and the return below then
            // yields null too.
            val data = result?.data ?: return@withContext
            val entity = ChatletActionEntity(
                chatletId = chatletId,
                contextualActions = data.contextual_actions,
                chatletActions = data.chatlet_actions,
                postMessageActions = data.post_message_action,
                messageActions = data.message_actions
            )
            // A failed insert is only logged, so the caller still receives the domain tools.
            try {
                dao.insertAction(entity)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return result?.toDomain()
    }

    suspend fun executeChatletAction(
        cliqUser: CliqUser,
        chatletActionId: String,
        chatId: String,
        sender: String?,
        dName: String?
    ) {
        // Any failure here, including the remote call itself, is logged and swallowed, so the
        // caller gets no error.
        try {
            val result = api.executeChatletAction(cliqUser, chatletActionId, chatId)

            val data = result.data
            if (data != null) {
                // Hashtable data is used as is. A Map is written to a string by
                // HttpDataWraper.getString and parsed back into a Hashtable. Any other type leaves
                // null, and the !! below then throws into the catch.
                val dataHashtable = (data as? Hashtable<*, *>)
                    ?: (data as? Map<*, *>)?.let { HttpDataWraper.getObject(HttpDataWraper.getString(it)) as Hashtable<*, *> }

                // A null sender is passed as an empty string.
                PlatformExecutionResponseHandler.chatWindowExeResponseHandler(
                    dataHashtable!!, result.status.name, chatId,sender?:"",cliqUser,dName
                )
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    suspend fun executeChatletContextualAction(
        cliqUser: CliqUser,
        contextualActionId: String,
        chatId: String,
        messageId: String,
        data: String
    ) {
        try {
            val result = api.executeChatletContextualAction(
                cliqUser, contextualActionId, chatId, messageId, data
            )

            val resultData = result.data
            if (resultData != null) {
                val dataHashtable = (resultData as? Hashtable<*, *>)
                    ?: (resultData as? Map<*, *>)?.let { HttpDataWraper.getObject(HttpDataWraper.getString(it)) as Hashtable<*, *> }

                // Here the user's zuid is passed as the sender, and a null dName falls back to an
                // empty string.
                PlatformExecutionResponseHandler.chatWindowExeResponseHandler(
                    dataHashtable!!, result.status.name, chatId,cliqUser.zuid,cliqUser,cliqUser.dName?:""
                )
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
