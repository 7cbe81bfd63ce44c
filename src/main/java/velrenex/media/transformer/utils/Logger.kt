/*
 * Routes library log lines to the optional listener held in MediaTransformer.logger; when none is
 * set, the helpers do nothing.
 */
package velrenex.media.transformer.utils

import android.util.Log
import velrenex.media.transformer.MediaTransformer

interface Logger {
	fun onLog(level: Int, tag: String, log: String)
}

/**
 * The tag falls back to the receiver's simple class name, and the text is cut to its first 2499
 * characters.
 */
internal fun Any.log(level: Int = Log.DEBUG, log: String, tag: String? = null) {
	MediaTransformer.logger?.onLog(level, tag ?: this::class.java.simpleName, log.take(2499))
}

internal fun Any.logD(log: String, tag: String? = null) {
	MediaTransformer.logger?.onLog(Log.DEBUG, tag ?: this::class.java.simpleName, log.take(2499))
}

internal fun Any.logE(log: String, tag: String? = null) {
	MediaTransformer.logger?.onLog(Log.ERROR, tag ?: this::class.java.simpleName, log.take(2499))
}
