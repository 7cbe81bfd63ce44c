/*
 * Stores, reads and clears push notifications in the pushnotification table for one user. Reads
 * query the table through CursorUtility by type or chat id. Updates and deletes go through the
 * content resolver on the PushNotification URI. The by-id methods take _id values that earlier
 * queries return.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

object PushNotificationQueries {

    // Latest notification of the given type only
    fun getNotificationsByType(cliqUser: CliqUser, type: Int): Cursor? {
        // Sorting by _id descending with a limit of "1" gives at most one row. Because type is an
        // Int, it is written into the selection instead of being bound.
        return CursorUtility.executeQuery(cliqUser,
                "pushnotification", null, "TYPE=$type"
                , null, null, null, "_id DESC ", "1")
    }

    fun getNotificationsByChId(cliqUser: CliqUser, chId: String): Cursor {
        return CursorUtility.executeQuery(cliqUser,
                "pushnotification", null, "CHID=?",
                arrayOf(chId), null, null, null, null)
    }

    /**
     * The projection includes _id, so each row can be passed on to updatePushNotification or
     * deletePushNotificationById.
     */
    fun getNotificationMsgAndTitleByChId(cliqUser: CliqUser, chId: String): Cursor? {
        return CursorUtility.executeQuery(cliqUser,
                "pushnotification", arrayOf("_id",
                "MSG", "TITLE"),
                "CHID=?",
                arrayOf(chId), null, null, null, null)
    }

    fun updatePushNotification(cliqUser: CliqUser, cv: ContentValues, id: String) {
        CursorUtility.update(cliqUser, CliqSdk.appContext.contentResolver,
                ZohoChatContract.PushNotification.CONTENT_URI, cv, "_id=?",
                arrayOf(id))
    }

    /**
     * A null selection deletes every notification row for this user.
     */
    fun deletePushNotifications(cliqUser: CliqUser) {
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
                ZohoChatContract.PushNotification.CONTENT_URI, null, null)
    }

    fun deletePushNotificationByChId(cliqUser: CliqUser, chId: String) {
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
                ZohoChatContract.PushNotification.CONTENT_URI, "CHID=?",
                arrayOf(chId))
    }

    fun deletePushNotificationById(cliqUser: CliqUser, id: String) {
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
                ZohoChatContract.PushNotification.CONTENT_URI, "_id=?",
                arrayOf(id))
    }

    /**
     * Returns the string from CursorUtility.insertPushNotification unchanged.
     */
    fun insertPushNotification(currentUser: CliqUser?, resolver: ContentResolver?, chId: String?, sender: String?, dName: String?, title: String?, message: String?, type: Int): String {
        return CursorUtility.insertPushNotification(currentUser, resolver, chId, sender, dName, title, message, type)
    }

    /**
     * Deletes all notifications from one sender, across every chat.
     */
    fun deletePushNotificationBySenderId(cliqUser: CliqUser, sender: String) {
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
                ZohoChatContract.PushNotification.CONTENT_URI, "SENDER=?",
                arrayOf(sender))
    }
}
