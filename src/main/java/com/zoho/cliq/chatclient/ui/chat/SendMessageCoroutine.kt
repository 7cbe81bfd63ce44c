/*
 * Sends a chat message through one of two repository methods, chosen by the new-sending-flow flag
 * in the client sync configuration.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import java.util.Hashtable

/**
 * Coroutine extracted from [ChatViewModel.sendMessage].
 */
suspend fun sendMessageCoroutine(
    cliqUser: CliqUser,
    model: ChatViewModel,
    chatId: String,
    msgId: String?,
    msgTable: Hashtable<String, String>,
    locationInfo: String?,
    commandId: Long,
    commandName: String?,
    msgType: Int,
    updateSending: Boolean,
    isUserResend: Boolean
) {
    if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
        // This path passes an empty completion callback and a fixed false last argument, so
        // isUserResend is not forwarded here.
        model.chatRepository.sendMessage(
            cliqUser,
            chatId,
            msgId,
            msgTable,
            locationInfo,
            commandId,
            commandName,
            msgType,
            updateSending,
            false
        ) { }
    } else {
        // The old method takes the arguments in a different order and is the only one that
        // receives isUserResend.
        model.chatRepository.sendMessageOld(cliqUser, msgType, chatId, msgId, msgTable, commandId, commandName, updateSending, locationInfo, isUserResend, false)
    }
}
