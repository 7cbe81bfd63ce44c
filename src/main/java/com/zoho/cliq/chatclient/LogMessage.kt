package com.zoho.cliq.chatclient

import android.util.Log

/**
 * The SDK's log shorthand, under its usual "ZohoCliq" tag: errors with their stack trace, and
 * verbose messages.
 */
object LogMessage {

    private const val TAG = "ZohoCliq"

    @JvmStatic
    fun e(throwable: Throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable))
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun v(message: String) {
        Log.v(TAG, message)
    }
}
