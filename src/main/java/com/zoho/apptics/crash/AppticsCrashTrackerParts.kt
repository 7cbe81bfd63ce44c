package com.zoho.apptics.crash

import com.zoho.apptics.core.exceptions.ExceptionManager
import org.json.JSONObject

// The crash module's use of the shared exception manager.

internal fun AppticsCrashTracker.createExceptionController(): ExceptionManager = exceptionManager

/** Sends a crash report at once; forceAnonymous sends it without the user, whatever the consent. */
internal suspend fun AppticsCrashTracker.sendCrashReport(crash: JSONObject, forceAnonymous: Boolean = false) {
    exceptionController.recordCrash(crash, forceAnonymous = forceAnonymous)
}
