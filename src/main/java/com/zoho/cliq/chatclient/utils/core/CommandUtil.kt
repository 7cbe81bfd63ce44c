package com.zoho.cliq.chatclient.utils.core

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.CommandQueries

/**
 * Slash-command helpers: names and suggestions from the stored commands, and the reply a failed
 * command leaves in the chat.
 */
object CommandUtil {

    /** The stored name of the command [commandId], or null. */
    @JvmStatic
    fun getCommandName(cliqUser: CliqUser, commandId: String): String? {
        CommandQueries.getCommandById(cliqUser, commandId).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow("NAME")) else null
        }
    }

    /** The id of the first stored command whose name starts with [query], or null. */
    @JvmStatic
    fun getCommandIDtoSuggest(cliqUser: CliqUser, query: String): String? {
        CommandQueries.getCommandIDtoSuggest(cliqUser, query)?.use { cursor ->
            return if (cursor.moveToFirst()) cursor.getString(0) else null
        }
        return null
    }

    /**
     * Leaves the failure reply of the command [command] (with its slash) in the chat, under the
     * command's message id, and tells the chat screen a message arrived.
     */
    @JvmStatic
    fun sendCommandFailureMessage(cliqUser: CliqUser, id: String, chatId: String, command: String) {
        val context = CliqSdk.getAppContext()
        CursorUtility.insertHistoryChatMessage(
            cliqUser, null, context.contentResolver, 0, id, chatId, command, null, null, 0,
            context.getString(R.string.chat_command_error), ZohoChatContract.MSGTYPE.MESSAGE, 0, "",
            ZohoChatContract.MSGSTATUS.DELIVERED, null, 0, 1
        )
        val intent = Intent("chatmessage")
        val bundle = Bundle()
        bundle.putString("message", "newmessage")
        bundle.putString("chid", chatId)
        bundle.putBoolean("scrolltobottom", true)
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
