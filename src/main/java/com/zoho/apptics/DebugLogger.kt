package com.zoho.apptics

import android.util.Log
import com.zoho.apptics.core.AppticsModule

/**
 * The SDK's log. Debug lines are written only while the active configuration asks for logs
 * (AppticsModule.showLogState); errors are always written.
 */
object DebugLogger {
    private const val TAG = "Apptics"

    fun debug(message: String) {
        if (runCatching { AppticsModule.showLogState }.getOrDefault(false)) Log.d(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(tag: String, throwable: Throwable?) {
        Log.e(TAG, tag, throwable)
    }
}
