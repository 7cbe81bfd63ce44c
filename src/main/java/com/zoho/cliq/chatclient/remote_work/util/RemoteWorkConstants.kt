/*
 * Gathers shared preference keys, flag strings, tick intervals and transient-status duration
 * limits for the remote-work module.
 */
package com.zoho.cliq.chatclient.remote_work.util

object RemoteWorkConstants {
    const val REMOTE_CHECK_IN_PREFERENCE_KEY = "remote_check_in_data"
    /**
     * The check-in interval is 60 times shorter than the timed-status interval below.
     */
    const val REMOTE_CHECK_IN_NOTIFY_INTERVAL = 1000L
    const val REMOTE_TIMED_STATUS_NOTIFY_INTERVAL = 60_000L
    const val ATTENDANCE_LOCATION_REQUIRED = "attendance_location_required"
    const val REMOTE_TRANSIENT_STATUS_PREFERENCE_KEY = "remote_transient_status_preference"
    const val REMOTE_STATUS_PREFERENCE_KEY = "remote_status_preference"
    const val RECENT_USED_TRANSIENT_STATUS_PREFERENCE_KEY = "recent_used_transient_status_time_out_v1"
    /**
     * This evaluates to 900, and the maximum below to 3600, four times the default.
     */
    const val DEFAULT_TRANSIENT_DURATION_TIMEOUT = 15 * 60
    const val MAX_TRANSIENT_DURATION_TIMEOUT = 60 * 60
    const val MODULE_DISABLED_BY_ADMIN = "module_disabled_by_admin"
}
