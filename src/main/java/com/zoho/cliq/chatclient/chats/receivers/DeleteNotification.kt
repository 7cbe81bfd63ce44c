/*
 * Clears stored push notification records when the user dismisses a notification, then sends the
 * app's close action broadcast.
 */
package com.zoho.cliq.chatclient.chats.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.BroadcastConstants
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.CommonUtil

/**
 * A BroadcastReceiver that is triggered when the user dismisses a notification.
 */
class DeleteNotification : BroadcastReceiver() {
    /**
     * Set during onReceive, and each call overwrites it.
     */
    private var cliqUser: CliqUser? = null

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // The default account is taken first and replaced only when the intent names a
            // "currentuser".
            cliqUser = CommonUtil.getCurrentUser(context)
            if (intent.getStringExtra("currentuser") != null) {
                cliqUser = CommonUtil.getCurrentUser(
                    context,
                    intent.getStringExtra("currentuser")
                )
            }
            // No selection or arguments are passed, so the delete is not limited to the dismissed
            // notification.
            CursorUtility.delete(
                cliqUser,
                CliqSdk.getAppContext().contentResolver,
                ZohoChatContract.PushNotification.CONTENT_URI,
                null,
                null
            )
            context.sendBroadcast(Intent(BroadcastConstants.getActionClose(context)))
        } catch (e: Exception) {
            Log.e(
                "ZohoCliq",
                Log.getStackTraceString(e)
            )
        }
    }
}
