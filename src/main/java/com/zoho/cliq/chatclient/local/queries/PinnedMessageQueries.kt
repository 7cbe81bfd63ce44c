/*
 * Wraps reads and writes on the pin_messages table for a user. Reads return cursors from
 * CursorUtility, and writes go through the app's content resolver against
 * ZohoChatContract.PinMessages.CONTENT_URI. Rows are keyed by CHATID together with MSGUID.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentValues
import android.database.Cursor
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

internal object PinnedMessageQueries {

    /**
     * finalList is appended verbatim after IN, so it must already be a parenthesised SQL list such
     * as ('a','b'); only chId has its single quotes doubled.
     */
    fun getPinnedMessageByChIdAndMsgId(cliqUser: CliqUser?,chId:String,finalList:String): Cursor? {
        return CursorUtility.executeRawQuery(cliqUser,
            "select MSGUID from pin_messages where CHATID like '" + chId.replace("'", "''") + "' and MSGUID in " + finalList
        )
    }

    /**
     * The limit "1" returns at most one row, which is enough to tell whether the chat has any
     * pinned message.
     */
    fun getPinnedMessageByChId(cliqUser: CliqUser?,chId:String): Cursor {
        return CursorUtility.executeQuery(cliqUser,"pin_messages", null,
            "CHATID =?", arrayOf<String>(chId), null,
            null, null, "1"
        )
    }

    /**
     * Matches on both chat id and message uid, and returns at most one row.
     */
    fun getMessageByChIdAndMsgUId(cliqUser: CliqUser?,chId:String,msgUId:String): Cursor {
        return CursorUtility.executeQuery(cliqUser,"pin_messages", null,
            "CHATID=? and MSGUID=?",
            arrayOf<String>(chId, msgUId), null, null, null, "1"
        )
    }

    /**
     * Updates only the rows matching both the chat id and the message uid with the given values.
     */
    fun updatePinMessageByChIdAndMsgUId(cliqUser: CliqUser?,cv: ContentValues,chId:String,msgUId:String) {
        CursorUtility.update(
            cliqUser,CliqSdk.appContext.contentResolver, ZohoChatContract.PinMessages.CONTENT_URI,
            cv, "CHATID =? AND MSGUID =?", arrayOf(chId,msgUId)
        )
    }

    /**
     * Removes every pinned message of the chat.
     */
    fun deletePinnedMsgByChId(cliqUser: CliqUser?,chId:String) {
        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver, ZohoChatContract.PinMessages.CONTENT_URI,
            "CHATID=?", arrayOf(chId))
    }

    /**
     * Forwards all arguments unchanged to CursorUtility and returns its result.
     */
    fun insertPinnedMessage(currentUser:CliqUser?,
        chatId: String?,
        createdTime: Long,
        creator: String?,
        expiryTime: Long,
        lmTime: Long,
        msgUid: String?,
        msgStr: String?
    ): String? {
        return CursorUtility.insertPinnedMessage(currentUser,chatId, createdTime,creator, expiryTime, lmTime, msgUid, msgStr)
    }
}
