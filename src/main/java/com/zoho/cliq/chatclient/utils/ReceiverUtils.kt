/*
 * Registers a receiver with LocalBroadcastManager for a single action.
 */
package com.zoho.cliq.chatclient.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object ReceiverUtils {
    @JvmStatic
    fun registerLocalReceiver(
        context: Context,
        receiver: BroadcastReceiver, action: String
    ) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        try {
            // Unregistering first keeps a receiver from being added twice. Any exception from it
            // is ignored so registration still goes ahead.
            localBroadcastManager.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        localBroadcastManager.registerReceiver(receiver, IntentFilter(action))
    }
}
