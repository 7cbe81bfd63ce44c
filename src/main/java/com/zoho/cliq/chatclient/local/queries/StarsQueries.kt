/*
 * Updates, inserts and deletes rows of the Stars content URI through CursorUtility and the app's
 * content resolver. A starred message is identified by the pair CHATID and STIME, and bulk removal
 * works by chat, by type, by a time cutoff or for all rows.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

import java.util.ArrayList
import java.util.Hashtable

object StarsQueries {

    /**
     * Both keys must match exactly; msgTime is bound as a string argument.
     */
    fun updateStarByChIdAndTime(cliqUser: CliqUser, cv:ContentValues, chId:String, msgTime:String) {
        val s = "CHATID =? AND STIME =? "
        val chidWithStime = arrayOf(chId, msgTime)
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Stars.CONTENT_URI,
            cv,
            s,
            chidWithStime
        )
    }

    fun deleteStarByChId(cliqUser: CliqUser, chId: String) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Stars.CONTENT_URI,
            "CHATID=?",
            arrayOf(chId)
        )
    }

    /**
     * The cutoff is inclusive and is concatenated rather than bound. With clearTime=500, stars at
     * STIME 500 and below in that chat are removed and those at 501 remain.
     */
    fun clearMsgBySTime(cliqUser: CliqUser, chId: String, clearTime: Long) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Stars.CONTENT_URI,
            "CHATID=? and STIME<=" + clearTime,
            arrayOf(chId)
        )
    }

    /**
     * A null selection and null args delete every star row.
     */
    fun deleteStars(cliqUser: CliqUser) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Stars.CONTENT_URI, null, null
        )
    }

    /**
     * The Int type is turned into its decimal string so it can be bound to TYPE=?.
     */
    fun deleteStarsByType(cliqUser: CliqUser, type: Int) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Stars.CONTENT_URI,
            "TYPE=?",
            arrayOf("$type")
        )
    }

    fun deleteStarByChIdAndTime(cliqUser: CliqUser, chId: String, time: String) {
        val chidWithStime = "CHATID =? AND STIME =? "
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Stars.CONTENT_URI,
            chidWithStime,
            arrayOf(chId, time)
        )
    }

    /**
     * Forwards the list of hashtables unchanged to CursorUtility.insertStars.
     */
    fun insertStars(
        currentuser: CliqUser?,
        resolver: ContentResolver?,
        stars: ArrayList<Hashtable<Any, Any>>?
    ) {
        CursorUtility.insertStars(currentuser, resolver, stars)
    }

}
