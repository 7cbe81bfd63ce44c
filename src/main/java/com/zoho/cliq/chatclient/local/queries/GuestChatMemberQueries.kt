/*
 * Wraps CursorUtility for the guestchatmembers table so callers never write SQL. Reads return
 * every column for a chat id. Updates go through the app content resolver at
 * GuestChatMembers.CONTENT_URI, matched by chat id or by user id. Insert-or-update is passed
 * straight to CursorUtility.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

object GuestChatMemberQueries {
    /**
     * Returns all columns of every guest member row whose CHATID equals chId, with no ordering.
     */
    fun getChatMemberByChId(cliqUser: CliqUser, chId: String): Cursor {
        return CursorUtility.executeQuery(cliqUser,
            "guestchatmembers",
            null,
            "CHATID= ?",
            arrayOf(chId),
            null,
            null,
            null,
            null)
    }

    /**
     * Only the columns set in cv change on the matched rows.
     */
    fun updateGuestMemberByChId(cliqUser: CliqUser, cv: ContentValues, chId: String) {
        CursorUtility.update(cliqUser,CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.GuestChatMembers.CONTENT_URI,
            cv,
            "CHATID=?",
            arrayOf(chId))
    }

    /**
     * Matches by USERID, so every chat row for that guest user is changed at once.
     */
    fun updateGuestMemberByUserId(cliqUser : CliqUser, cv: ContentValues, userId : String){
        CursorUtility.update(cliqUser,CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.GuestChatMembers.CONTENT_URI,
            cv,
            "USERID=?",
            arrayOf(userId))
    }

    fun insertOrUpdateGuestChatMembers(currentUser: CliqUser?, resolver: ContentResolver?, chId: String?, userId: String?, dName: String?, emailId: String?, photoId: String?, status: Int) {
        CursorUtility.insertOrUpdateGuestChatMembers(currentUser,resolver,chId,userId,dName,emailId,photoId,status)
    }
}
