/*
 * Records non-fatal exceptions from throwables, JS and Flutter. Each one is turned into exception
 * JSON by StackTrace.buildException and handed to the crash tracker's exception controller.
 * Building runs on the caller's thread, and the first call creates the controller lazily.
 */
package com.zoho.apptics.crash

import com.zoho.apptics.core.exceptions.PlatformCrashType
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

object AppticsNonFatals {

    /**
     * JvmOverloads gives Java callers a one-argument form that passes null custom properties.
     */
    @Throws(IOException::class, JSONException::class)
    @JvmOverloads
    fun recordException(throwable: Throwable, customProperties: JSONObject? = null) {
        val exception = StackTrace.buildException(throwable, customProperties)
        AppticsCrashTracker.exceptionController.addNonFatal(exception)
    }

    @Throws(JSONException::class)
    fun recordJsException(issueName: String, stackTrace: String) {
        val exception = StackTrace.buildException(
            issueName,
            stackTrace,
            PlatformCrashType.JS_CRASH
        )
        AppticsCrashTracker.exceptionController.addNonFatal(exception)
    }

    @Throws(JSONException::class)
    fun recordFlutterException(issueName: String, stackTrace: String) {
        val exception = StackTrace.buildException(
            issueName,
            stackTrace,
            PlatformCrashType.FLUTTER_CRASH
        )
        AppticsCrashTracker.exceptionController.addNonFatal(exception)
    }
}
