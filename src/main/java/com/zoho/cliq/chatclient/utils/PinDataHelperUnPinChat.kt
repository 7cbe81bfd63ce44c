/*
 * Clears the pinned state of a chat. Thread chats go through ThreadUtil with a false flag, and
 * other chats get PINNED set to 0 in their History row.
 */
package com.zoho.cliq.chatclient.utils

import android.content.ContentValues

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

internal fun PinDataHelper.unPinChat(cliqUser: CliqUser, chatID: String) {
    if (ThreadUtil.isThreadChat(cliqUser, chatID)) {
        ThreadUtil.pinUnPinThreadChat(cliqUser, chatID, false)
    } else {
        val values = ContentValues()
        // The where clause skips rows whose SYNC equals 100, so those rows keep their pin.
        values.put("PINNED", 0);
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI,
            values, "CHATID=? and SYNC<>100",
            arrayOf(chatID)
        )
    }
}
