/*
 * Handles a broadcast whose data string holds a link to share. It resolves the user from the
 * "currentuser" extra and checks whether external sharing is restricted for that user; if so, it
 * shows a toast and stops. Otherwise it opens a system share chooser with the link as plain text.
 * Any exception along the way is logged, and the link is copied to the clipboard instead.
 */
package com.zoho.cliq.chatclient.ui.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils

class ChromeTabReceiver: BroadcastReceiver() {

    /**
     * Stays null when the intent has no "currentuser" extra, so the restriction check and the
     * clipboard fallback then receive null.
     */
    private var cliqUser : CliqUser? = null

    companion object {
        const val KEY_ACTION = "action"
        const val ACTION_ACTION_BUTTON = 1
    }

    override fun onReceive(context: Context, intent: Intent) {
        val shareLink : String? = intent.dataString
        try {
            if(intent.getStringExtra("currentuser") != null) {
                cliqUser = CommonUtil.getCurrentUser(context, intent.getStringExtra("currentuser"))
            }
            if(RestrictionsUtils.isActionRestricted(cliqUser,context.getString(R.string.restrict_external_share_key))) {
                ViewUtil.showToastMessage(context,context.getString(com.zoho.cliq.chatclient.ui.R.string.restrict_share_toast))
                return
            }
            if(shareLink != null) {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT,shareLink)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                val chooserIntent = Intent.createChooser(intent,context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_permalink_share))
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(chooserIntent)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // Sharing failed, fall back to copying the link
            ViewUtil.copyToClipBoard(cliqUser,shareLink,context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_copy_success))
        }
    }
}
