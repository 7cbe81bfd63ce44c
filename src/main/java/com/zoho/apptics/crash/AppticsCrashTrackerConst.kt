/*
 * Holds the shared-preference file name and the keys the crash module uses for its persisted
 * settings.
 */
package com.zoho.apptics.crash

object AppticsCrashTrackerConst {
    const val FILE_NAME = "apptics_crash_settings"
    const val DONT_SHOW_CRASH_POPUP_AGAIN = "dontShowPopupAgain"
    const val LAST_TRACKED_ANR_TIMESTAMP = "lastTrackedAnrTimestamp"
}
