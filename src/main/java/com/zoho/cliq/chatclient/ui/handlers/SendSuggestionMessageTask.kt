/*
 * Sends one plain message to the handler's current chat through the current user's ChatRepository,
 * carrying the suggestion's message table with its command id and name.
 */
package com.zoho.cliq.chatclient.ui.handlers

import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.repository.ChatRepository
import java.util.Hashtable

internal class SendSuggestionMessageTask(
    private val handler: ChatSuggestionHandler,
    private val msgtable: Hashtable<String, String>,
    private val commandid: Long?,
    private val commandname: String
) {
    /**
     * commandid must be non-null here; the !! throws NullPointerException otherwise.
     */
    suspend fun run() {
        ChatRepository.getInstance(handler.currentuser).sendMessageOld(
            handler.currentuser,
            ZohoChatContract.MSGTYPE.MESSAGE.ordinal, handler.chid, null, msgtable, commandid!!,
            commandname, false, null, false, false
        )
    }
}
