package com.zoho.cliq.chatclient.api.callbacks

import com.zoho.cliq.chatclient.apptics.AppticsRemoteConfigData
import java.util.HashMap

/**
 * Interface for application performance and crash monitoring.
 * Provides methods for event tracking and crash reporting configuration.
 */
interface AppticsCallBack {
    
    /**
     * Checks if user data should be tracked anonymously.
     */
    fun isUserTrackedAnonymously(): Boolean {
        // By default user data is tracked anonymously, crash reporting is on and usage tracking is
        // off.
        return true
    }

    /**
     * Tracks application crashes and errors.
     */
    fun isCrashReportingEnabled(): Boolean {
        return true
    }

    /**
     * Manages usage analytics tracking.
     */
    fun isUsageTrackingEnabled(): Boolean {
        return false
    }

    /**
     * Reports non-fatal exceptions to the analytics platform.
     */
    fun setNonFatalException(e: Throwable) {
    }

    /**
     * Removes user data from the analytics platform based on the provided email.
     */
    fun removeUser(email: String, orgid: String?) {}

    /**
     * Retrieves the value of a remote configuration parameter.
     */
    suspend fun getRemoteConfigValue(type: String?): String? {
        // The default returns null, so callers must handle a missing remote value.
        return null
    }

    /**
     * Logs events without any additional data.
     */
    fun addEvent(action: String) {}

    /**
     * Logs events with accompanying custom data.
     */
    fun addEvent(action: String, data: HashMap<String, Any?>) {}

    /**
     * Logs events with specific grouping.
     */
    fun addEvent(action: String, eventGroup: String) {}

    /**
     * Verifies if a value exceeds its threshold and logs an event if it does.
     */
    fun checkThresholdAndLog(data: AppticsRemoteConfigData) {}
}
