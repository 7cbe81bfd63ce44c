/*
 * Reads, updates and deletes the search-history rows of one chat, and always matches CHATID
 * through a selection argument. Reads return an open Cursor from CursorUtility.executeQuery that
 * the caller must close. Writes go through the app-wide content resolver on
 * ZohoChatContract.SearchHistory.CONTENT_URI.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentValues
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

internal object ChatSearchHistoryQueries {

    fun getSearchHistoryByChId(cliqUser: CliqUser, chatId: String): Cursor {
        val cursor = CursorUtility.executeQuery(
            cliqUser,
            "zohochatsearchhistory",
            null,
            "CHATID=?", arrayOf(chatId),
            null,
            null,
            null,
            null
        )

        return cursor
    }

    /**
     * Projects only CTYPE, so the cursor has that single column. It is empty when the chat has no
     * history row.
     */
    fun getSearchHistoryChatType(cliqUser: CliqUser, chId: String): Cursor {
        val cursor = CursorUtility.executeQuery(
            cliqUser,
            "zohochatsearchhistory",
            arrayOf("CTYPE"),
            "CHATID=?", arrayOf(chId),
            null,
            null,
            null,
            null
        )

        return cursor
    }

    /**
     * Projects only LMTIME, so a caller reads column 0 after checking that a row exists.
     */
    fun getLmTimeByChId(cliqUser: CliqUser, chatId: String): Cursor {
        val cursor = CursorUtility.executeQuery(
            cliqUser,
            "zohochatsearchhistory",
            arrayOf("LMTIME"),
            "CHATID=?", arrayOf(chatId),
            null,
            null,
            null,
            null
        )
        return cursor
    }

    /**
     * LMTIME is passed in the ordering slot with no direction, so matching rows come back with the
     * lowest LMTIME first.
     */
    fun getSearchHistoryByChIdOrderByLMTime(cliqUser: CliqUser, chId: String): Cursor {
        val cursor = CursorUtility.executeQuery(
            cliqUser,
            "zohochatsearchhistory",
            null,
            "CHATID=?", arrayOf(chId),
            null,
            null,
            "LMTIME",
            null
        )
        return cursor
    }

    /**
     * Applies cv to each row with this CHATID. Columns absent from cv keep their stored values.
     */
    fun updateSearchHistoryByChId(cliqUser: CliqUser, cv: ContentValues, chId: String) {
        CursorUtility.update(cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.SearchHistory.CONTENT_URI,
            cv,
            "CHATID=?", arrayOf(chId)
        )
    }

    /**
     * Removes every history row for the chat in one call.
     */
    fun deleteSearchHistory(cliqUser: CliqUser, chId: String?) {
        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver,ZohoChatContract.SearchHistory.CONTENT_URI, "CHATID=?",
            arrayOf(chId)
        )
    }
}
