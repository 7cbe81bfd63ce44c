package com.zoho.cliq.chatclient.chats.handlers

import android.net.Uri
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager

/**
 * WorkDrive links opened from a chat.
 */
object WorkDriveUtil {

    /**
     * The WorkDrive link to open from the chat: the url with the chat id as its "chat_id" query
     * parameter, so the file opens with the chat's access. Null when WorkDrive integration is off
     * for the user or there is no chat id; callers then keep the url as it is.
     */
    @JvmStatic
    fun getWorkDriveUrlWithChatBased(cliqUser: CliqUser, chatId: String?, url: String): String? {
        if (chatId.isNullOrEmpty() ||
            !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isWorkDriveIntegrationEnabled()
        ) return null
        return Uri.parse(url).buildUpon().appendQueryParameter("chat_id", chatId).build().toString()
    }
}
