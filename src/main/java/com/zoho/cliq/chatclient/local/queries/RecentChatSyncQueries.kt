/*
 * Keeps FTIME and TTIME values for each user in recentchatssync. Each getter returns a one-column
 * cursor for the matching USERID, and insertOrUpdateRecentChatSync writes both values through
 * CursorUtility.
 */
package com.zoho.cliq.chatclient.local.queries

import android.database.Cursor

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility

object RecentChatSyncQueries {

    /**
     * The cursor is empty when no sync row exists yet for userId.
     */
    fun getFTimeByUserId(cliqUser: CliqUser, userId: String): Cursor {
        return CursorUtility.executeQuery(cliqUser,
                "recentchatssync", arrayOf("FTIME"), "USERID=?",
                arrayOf(userId), null, null, null, null)
    }

    fun getTTimeByUserId(cliqUser: CliqUser, userId: String): Cursor {
        return CursorUtility.executeQuery(cliqUser,
                "recentchatssync", arrayOf("TTIME"),
                "USERID=?",
                arrayOf(userId), null, null, null, null)
    }

    fun insertOrUpdateRecentChatSync(currentUser: CliqUser?, userid: String?, fTime: Long, tTime: Long) {
        CursorUtility.insertOrUpdateRecentChatSync(currentUser, userid, fTime, tTime)
    }
}
