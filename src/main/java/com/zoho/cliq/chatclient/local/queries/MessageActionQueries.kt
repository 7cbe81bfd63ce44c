/*
 * Stores message actions in the msgactions table using CursorUtility. Reads fetch one action by
 * ID, all actions, or all actions sorted by name. Deletes go through the app content resolver,
 * removing every action or one by ID. Insert-or-update is passed straight to CursorUtility.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.MessageActions
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

object MessageActionQueries {
    /**
     * Returns all columns for the row whose ID matches; the cursor is empty when there is no
     * match.
     */
    fun getMsgActionById(cliqUser: CliqUser?, msgActionId: String): Cursor {
        return CursorUtility.executeQuery(cliqUser,
            "msgactions",
            null,
            "ID = ?",
            arrayOf(msgActionId),
            null,
            null,
            null,
            null)
    }

    fun getMsgActions(cliqUser: CliqUser?): Cursor {
        return CursorUtility.executeQuery(cliqUser,"msgactions", null, null, null, null, null, null, null)
    }

    fun getMsgActionASCByName(cliqUser: CliqUser?): Cursor? {
        // Sorts by NAME without regard to case, so "alpha" and "Alpha" sort together before
        // "beta".
        return CursorUtility.executeQuery(cliqUser,"msgactions", null, null, null, null, null, "NAME COLLATE NOCASE ASC", null)
    }

    fun deleteMsgActions(cliqUser: CliqUser?) {
        // A null selection removes every stored message action.
        CursorUtility.delete(cliqUser,CliqSdk.getAppContext().contentResolver, ZohoChatContract.MessageAction.CONTENT_URI, null, null)
    }

    fun deleteMsgActionById(cliqUser: CliqUser?, id: String) {
        CursorUtility.delete(cliqUser,CliqSdk.getAppContext().contentResolver, ZohoChatContract.MessageAction.CONTENT_URI, "ID=?", arrayOf(id))
    }

    fun insertOrUpdateMessageAction(currentUser: CliqUser?, resolver: ContentResolver?, messageActions: MessageActions) {
        CursorUtility.insertOrUpdateMessageAction(currentUser,resolver,messageActions)
    }
}
