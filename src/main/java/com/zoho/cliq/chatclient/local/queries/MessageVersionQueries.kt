/*
 * Reads, deletes and writes rows of the messageversion table, keyed by CHID and MSGUID with a TIME
 * column. The latest version is found by ordering TIME descending and limiting to one row. Deletes
 * go through the content resolver on the MessageVersion URI, and inserting or updating is
 * delegated to CursorUtility.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

object MessageVersionQueries {

    fun getMessageVersionByChIdAndMsgUIdOrderByTime(cliqUser : CliqUser, chId : String, msgUId: String) : Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "messageversion", null,
            "CHID=? and MSGUID=?",
            arrayOf(chId, msgUId), null, null, "TIME desc", "1"
        )
    }

    fun deleteMsgVersionByChId(cliqUser: CliqUser, chId: String) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageVersion.CONTENT_URI,
            "CHID=?",
            arrayOf(chId)
        )
    }

    /**
     * time is inlined into the WHERE, so versions at or before it are deleted; for example, time
     * 500 removes rows with TIME 300 and 500 but keeps TIME 600.
     */
    fun deleteMsgVersionBySTime(cliqUser: CliqUser, chId: String, time: Long) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageVersion.CONTENT_URI,
            "CHID=? and TIME<=${time}",
            arrayOf(chId)
        )
    }

    /**
     * Passes every argument through unchanged; CursorUtility decides whether to insert or update
     * and supplies the returned String.
     */
    fun insertOrUpdateMessageVersion(currentUser : CliqUser?, resolver: ContentResolver?, chid: String?, msgUid: String?, msg: String?, msgTime: String?, metaedit : Any?) : String {
        return CursorUtility.insertorUpdateMessageVersion(currentUser, resolver, chid, msgUid, msg, msgTime, metaedit)
    }

}
