package com.zoho.cliq.chatclient.utils

import android.content.ContentValues

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

/**
 * Marks the chat with the given chatID as pinned. Thread chats are pinned
 * through ThreadUtil; other chats get the PINNED flag set in the chat history.
 *
 * @param cliqUser The CliqUser object representing the current user
 * @param chatID The unique identifier of the chat to be pinned
 */
fun setChatAsPinnedChat(cliqUser: CliqUser,chatID : String) {
    // Thread chats go through ThreadUtil instead of the History row update.
    if (ThreadUtil.isThreadChat(cliqUser, chatID)){
        ThreadUtil.pinUnPinThreadChat(cliqUser, chatID, true)
    }else {
        // Only PINNED is written; other columns keep their values, and nothing changes when no row
        // matches chatID.
        val cv = ContentValues().apply {
            put("PINNED", 1)
        }

        // rows whose SYNC value is 100 are left untouched
        CursorUtility.update(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.History.CONTENT_URI,
            cv,
            "CHATID=? and SYNC<>100",
            arrayOf(chatID)
        )
    }
}
