/*
 * Shows a toast confirming that a shortcut was added, naming it by the intent's "title" extra; any
 * exception is logged, not thrown.
 */
package com.zoho.cliq.chatclient.ui.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil

class ShortCutCreatedReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // A null intent or missing extras pass a null title into the format string.
            val bundle = intent?.extras
            ViewUtil.showToastMessage(context,context?.getString(R.string.chat_shortcut_added_success,bundle?.getString("title")))
        } catch (e: Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }

    }
}
