/*
 * Manages locally stored mentions through CursorUtility. Queries run on the Mentions table, and
 * deletes go through the app content resolver at Mentions.CONTENT_URI, filtered by chat, message
 * time, message id, or nothing. New mentions are inserted by CursorUtility.insertMention, whose
 * result is returned unchanged.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

object MentionQueries {
    /**
     * Sorting by STIME descending with a limit of "1" gives at most one row, the newest mention
     * time; an empty table gives an empty cursor.
     */
    fun getLatestMentionedTime(cliqUser: CliqUser): Cursor {
        return CursorUtility.executeQuery(cliqUser,
            "Mentions",
            arrayOf("STIME"),
            null,
            null,
            null,
            null,
            "STIME DESC",
            "1")
    }

    /**
     * Removes the chat's mentions whose STIME is at or before time; for example, time 1000 removes
     * STIME 1000 and 900 but keeps 1001.
     */
    fun deleteMentionBySTime(cliqUser: CliqUser, chId: String, time: Long) {
        CursorUtility.delete(cliqUser,CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Mentions.CONTENT_URI,
            "CHATID=? and STIME<=$time",
            arrayOf(chId))
    }

    /**
     * ids is placed after "not in" as is, so it must be a parenthesised SQL list such as
     * ('a','b'); every mention whose MSGID is outside that list is deleted.
     */
    fun deleteMentionByMsgId(cliqUser: CliqUser, ids: String) {
        CursorUtility.delete(cliqUser,CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Mentions.CONTENT_URI,
            "MSGID not in $ids",
            null)
    }

    /**
     * A null selection deletes every stored mention.
     */
    fun deleteMentions(cliqUser: CliqUser) {
        CursorUtility.delete(cliqUser,CliqSdk.getAppContext().contentResolver, ZohoChatContract.Mentions.CONTENT_URI, null, null)
    }

    fun deleteMentionByChId(cliqUser: CliqUser, chId: String) {
        CursorUtility.delete(cliqUser,CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Mentions.CONTENT_URI,
            "CHATID=?",
            arrayOf(chId))
    }

    fun insertMention(currentUser: CliqUser?, resolver: ContentResolver?, chId: String?, sender: String?, dName: String?, title: String?, msg: String?, msgId: String?, channels: String?, mentionId: String?, mentionOn: String?, joined: String?, channelType: String?, status: ZohoChatContract.MSGSTATUS?, msgTime: String?, unRead: String?, mine: String?, type : Int, meta: String?, addInfo: String?, revision: Int, msgUid: String?): String? {
        return CursorUtility.insertMention(currentUser,resolver,chId,sender,dName,title,msg,msgId,channels,mentionId,mentionOn,joined,channelType,status,msgTime,unRead,mine,type,meta,addInfo,revision,msgUid)
    }
}
