/*
 * Sends a chat message for one user through ChatRepository. sendMessage is fire-and-forget: it
 * launches on the SDK's global scope on the IO dispatcher, then reads the user's client sync
 * configuration to choose between the repository's sendMessage and sendMessageOld. sendMessageNew
 * is a suspend variant that always takes the sendMessage path in the caller's coroutine. Neither
 * method returns a result or rethrows a failure to its caller.
 */
package com.zoho.cliq.chatclient.chats.data

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.repository.ChatRepository
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ChatDataHelper {

    fun sendMessage(
        cliqUser: CliqUser,
        msgType: Int,
        chatId: String,
        msgId: String?,
        msgTable: Hashtable<String, String>,
        commandId: Long,
        commandName: String?,
        updateSending: Boolean,
        locationInfo: String?,
        isUserResend: Boolean,
        preProcessingEnabled: Boolean
    ) {
        // The call returns as soon as the coroutine is launched, so callers cannot await
        // completion. The flag is read inside the coroutine, so the path depends on the
        // configuration when the coroutine runs, not when it was launched.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
                // This flow takes no preProcessingEnabled and is given a no-op onFailure.
                ChatRepository.getInstance(cliqUser).sendMessage(
                    cliqUser,
                    chatId,
                    msgId,
                    msgTable,
                    locationInfo,
                    commandId,
                    commandName,
                    msgType,
                    updateSending,
                    isUserResend,
                    onFailure = { }
                )
            } else ChatRepository.getInstance(cliqUser).sendMessageOld(
                cliqUser,
                msgType,
                chatId,
                msgId,
                msgTable,
                commandId,
                commandName,
                updateSending,
                locationInfo,
                isUserResend,
                preProcessingEnabled
            )
        }
    }

    /**
     * Suspends until the repository send returns and skips the flag check entirely, so it uses the
     * newer flow even when the configuration has it switched off.
     */
    suspend fun sendMessageNew(
        cliqUser: CliqUser,
        msgType: Int,
        chatId: String,
        msgId: String?,
        msgTable: Hashtable<String, String>,
        commandId: Long,
        commandName: String?,
        updateSending: Boolean,
        locationInfo: String?,
        isUserResend: Boolean
    ) {
        // The repository takes its arguments in a different order from this method's parameters
        // (chatId before msgId, msgType near the end), so a reorder here must be matched against
        // the repository signature.
        ChatRepository.getInstance(cliqUser).sendMessage(
            cliqUser,
            chatId,
            msgId,
            msgTable,
            locationInfo,
            commandId,
            commandName,
            msgType,
            updateSending,
            isUserResend,
            onFailure = { }
        )
    }
}
