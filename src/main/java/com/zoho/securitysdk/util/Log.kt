package com.zoho.securitysdk.util

/**
 * The SDK's log, written to Android's log.
 */
internal object Log {
    private const val TAG = "SecuritySDK"

    fun e(message: String?) {
        android.util.Log.e(TAG, message.orEmpty())
    }

    fun e(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }
}
