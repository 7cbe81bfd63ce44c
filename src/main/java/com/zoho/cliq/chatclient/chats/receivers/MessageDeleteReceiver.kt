/*
 * Removes a deleted message from the local store and keeps the chat's last-message summary and
 * notifications in step. It deletes the row by chat and message id. When that message was the
 * chat's latest, it reloads the newest remaining row, rebuilds the summary from it, writes it to
 * chat history and sends a local "popup" broadcast. Afterwards it cancels the message's
 * notification and clears the summary notification. Each stage has its own catch, so a failed
 * refresh still lets the notification cleanup run.
 */
package com.zoho.cliq.chatclient.chats.receivers

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper

/**
 * A broadcast receiver that handles intents for deleted messages.
 */
class MessageDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Resolved from the "currentuser" extra when present, otherwise the default account.
            var cliqUser = CommonUtil.getCurrentUser(context)
            cliqUser = if (intent.getStringExtra("currentuser") != null) {
                CommonUtil.getCurrentUser(
                    context,
                    intent.getStringExtra("currentuser")
                )
            } else {
                cliqUser
            }
            // Both extras may be null, but msgid is required once chid is set.
            val chid = intent.getStringExtra("chid")
            val msgid = intent.getStringExtra("msgid")
            // Without a chat id, only the summary notification is cleared at the end.
            if (chid != null) {
                try {
                    // The message id carries its time after the underscore
                    val lmtime = msgid!!.split("_".toRegex()).toTypedArray()[1]
                    // Fetched ahead of the delete, so the comparison below uses the value recorded
                    // at that point.
                    val chatLastMessageTime = ChatServiceUtil.getLMTimeForID(cliqUser, chid)
                    CursorUtility.delete(
                        cliqUser,
                        context.contentResolver,
                        ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
                        "CHATID=? and MSGID=?",
                        arrayOf(chid, msgid)
                    )
                    // The deleted message was the chat's last one, so refresh the last message info
                    if (lmtime.toLong() == chatLastMessageTime) {
                        // Declared outside the try so the finally block can close it even when the
                        // query throws partway.
                        var cursor: Cursor? = null
                        try {
                            // The chat id is embedded in the SQL text with each single quote
                            // doubled so it stays inside the quoted literal. The ordering and
                            // limit return only the newest remaining message, and if none remain
                            // the history is left untouched.
                            cursor = CursorUtility.executeRawQuery(
                                cliqUser,
                                "select * from zohochathistorymessage where CHATID='" + chid.replace("'", "''") + "' order by LMTIME DESC limit 1"
                            )
                            if (cursor.moveToNext()) {
                                val lastUpdatedTime =
                                    cursor.getLong(cursor.getColumnIndex("LMTIME"))
                                val message =
                                    cursor.getString(cursor.getColumnIndex("MESSAGE"))
                                val lastMessageuid =
                                    cursor.getString(cursor.getColumnIndex("ZUID"))
                                val displayName =
                                    cursor.getString(cursor.getColumnIndex("DNAME"))
                                val metaFromDb =
                                    cursor.getString(cursor.getColumnIndex("META"))
                                val isModerated = cursor.getInt(
                                    cursor.getColumnIndex(
                                        "IS_MODERATED"
                                    )
                                )
                                val msguid =
                                    cursor.getString(cursor.getColumnIndex("MSGUID"))
                                val msgtype =
                                    cursor.getInt(cursor.getColumnIndex("TYPE"))
                                // Image, other attachment, video, audio, contact, event and
                                // location messages map to 20, and every other type maps to 12;
                                // this is the type value handed to getLastMessageInfo.
                                val type =
                                    if (msgtype == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal) 20
                                    else if (msgtype == ZohoChatContract.MSGTYPE.ATTOTHER.ordinal
                                        || msgtype == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal
                                        || msgtype == ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal
                                        || msgtype == ZohoChatContract.MSGTYPE.ATTCONTACT.ordinal
                                        || msgtype == ZohoChatContract.MSGTYPE.EVENTS.ordinal
                                        || msgtype == ZohoChatContract.MSGTYPE.LOCATION.ordinal
                                    ) 20
                                    else 12
                                // The meta column is parsed only when present, the time is passed
                                // as a string, and the row's own MSGID is included.
                                val lmsginfo = ChatServiceUtil.getLastMessageInfo(
                                    lastMessageuid,
                                    displayName,
                                    message,
                                    "" + lastUpdatedTime,
                                    type,
                                    if (metaFromDb != null) HttpDataWraper.getObject(metaFromDb)
                                    else null,
                                    null,
                                    msguid,
                                    isModerated,
                                    cursor.getString(cursor.getColumnIndex("MSGID"))
                                )
                                val mUpdateValues = ContentValues()
                                mUpdateValues.put(
                                    "LMTIME",
                                    lastUpdatedTime
                                )
                                mUpdateValues.put(
                                    "LMSGINFO",
                                    lmsginfo
                                )
                                // The last message time and its info are replaced together so the
                                // chat history describes the same message.
                                ChatHistoryQueries.updateHistoryByChId(
                                    cliqUser,
                                    mUpdateValues,
                                    chid
                                )
                                // Sent through LocalBroadcastManager, so only receivers registered
                                // within this app process get it.
                                val popupIntent = Intent("popup")
                                val bundle = Bundle()
                                bundle.putString("message", "popup")
                                bundle.putString("index", "0")
                                popupIntent.putExtras(bundle)
                                val localBroadcastManager =
                                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                                localBroadcastManager.sendBroadcast(popupIntent)
                            }
                        } catch (e: Exception) {
                            Log.e(
                                "ZohoCliq",
                                Log.getStackTraceString(e)
                            )
                        } finally {
                            // Closed whether the refresh succeeded or failed.
                            cursor?.close()
                        }
                    }
                } catch (e: Exception) {
                    Log.e(
                        "ZohoCliq",
                        Log.getStackTraceString(e)
                    )
                }
                try {
                    // Passes the message id along with 1000; if cancelling fails, the method
                    // returns and clearSummary is skipped.
                    NotificationUtil.cancelNotification(cliqUser, 1000, msgid)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    return
                }
            }
            // Runs for every intent that gets this far, with or without a chat id, and the outer
            // catch covers a failure here.
            NotificationUtil.clearSummary(cliqUser, msgid)
        } catch (e: Exception) {
            Log.e(
                "ZohoCliq",
                Log.getStackTraceString(e)
            )
        }
    }
}
