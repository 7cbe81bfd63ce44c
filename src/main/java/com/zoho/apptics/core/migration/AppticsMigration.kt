package com.zoho.apptics.core.migration

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads what the previous SDK generation left in its preference file ("apptics_legacy"): the
 * install id with its registered device id, and the user with the tracking state.
 */
internal class AppticsMigration(private val context: Context) {
    private val legacy: SharedPreferences
        get() = context.getSharedPreferences(LEGACY_PREF_FILE, Context.MODE_PRIVATE)

    /** (uuid, deviceId), or null when the previous SDK never registered this install. */
    fun getCurrentUuidVsDeviceIdPair(): Pair<String, String>? {
        val uuid = legacy.getString("uuid", null) ?: return null
        val deviceId = legacy.getString("deviceId", null) ?: return null
        return uuid to deviceId
    }

    /** (userId, email, tracking state), or null when no tracking state was stored. */
    fun getUserIdAndTrackingState(): Triple<String?, String?, Int>? {
        if (!legacy.contains("trackingState")) return null
        return Triple(legacy.getString("userId", null), legacy.getString("email", null), legacy.getInt("trackingState", -2))
    }

    fun delete() {
        legacy.edit().clear().apply()
    }

    private companion object {
        const val LEGACY_PREF_FILE = "apptics_legacy"
    }
}
