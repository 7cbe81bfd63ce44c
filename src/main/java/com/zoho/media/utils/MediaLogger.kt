package com.zoho.media.utils

import android.util.Log
import com.zoho.media.ZohoMedia

/**
 * Receives the media library's log lines once set through ZohoMedia.setLogger.
 */
interface MediaLogger {
    fun onLog(level: Int, tag: String, log: String)
}

internal fun Any.logD(log: String, tag: String? = null) {
    ZohoMedia.mediaLogger?.onLog(Log.DEBUG, tag ?: this::class.java.simpleName, log)
}

internal fun Any.logE(log: String, tag: String? = null) {
    ZohoMedia.mediaLogger?.onLog(Log.ERROR, tag ?: this::class.java.simpleName, log)
}
