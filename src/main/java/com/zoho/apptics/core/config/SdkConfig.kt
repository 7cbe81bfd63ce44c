package com.zoho.apptics.core.config

import org.json.JSONObject

/**
 * Parsed value of the tracking-status response and its cached JSON snapshot.
 *
 * @property nextCheckAfter epoch millis; absolute timestamp at which the next poll becomes due.
 * @property timezone zone name, or null when none was returned.
 * @property moduleStatus per-module enabled flag. Modules absent from the map are treated as enabled.
 * @property quartz Quartz parameters, or null if not included.
 * @property fetchedAt epoch millis when the response was fetched.
 */
data class SdkConfig(
    val nextCheckAfter: Long,
    val timezone: String?,
    val moduleStatus: Map<Int, Boolean>,
    val quartz: QuartzConfig?,
    val fetchedAt: Long
) {

    /** Returns the enabled flag for [moduleId], defaulting to true when the module is not listed. */
    fun isModuleEnabled(moduleId: Int): Boolean = moduleStatus[moduleId] ?: true

    /** Serialises this config into the same JSON shape read by [fromJson]. */
    fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put(KEY_NEXT_CHECK_AFTER, nextCheckAfter)
        // The key is left out when null; fromJson reads a missing or empty timezone back as null,
        // so null survives a round trip.
        if (timezone != null) obj.put(KEY_TIMEZONE, timezone)
        val statusObj = JSONObject()
        moduleStatus.forEach { (id, enabled) ->
            statusObj.put(id.toString(), JSONObject().put(KEY_ENABLED, enabled))
        }
        obj.put(KEY_TRACKING_STATUS, statusObj)
        quartz?.let {
            obj.put(
                KEY_QUARTZ,
                JSONObject()
                    .put(KEY_QUARTZ_ENABLED, it.enabled)
                    .put(KEY_QUARTZ_WORKSPACE, it.workspace)
                    .put(KEY_QUARTZ_DEPARTMENT, it.department)
                    .put(KEY_QUARTZ_DOMAIN, it.domain)
            )
        }
        // Stored so that fromJson restores the original fetch time instead of using its `now`
        // fallback.
        obj.put(KEY_FETCHED_AT, fetchedAt)
        return obj
    }

    companion object {

        const val KEY_NEXT_CHECK_AFTER = "next_check_after"
        const val KEY_TIMEZONE = "timezone"
        const val KEY_TRACKING_STATUS = "tracking_status"
        const val KEY_ENABLED = "enabled"
        const val KEY_QUARTZ = "quartz"
        const val KEY_QUARTZ_ENABLED = "quartz_enabled"
        const val KEY_QUARTZ_WORKSPACE = "quartz_workspace"
        const val KEY_QUARTZ_DEPARTMENT = "quartz_department"
        const val KEY_QUARTZ_DOMAIN = "quartz_domain"
        private const val KEY_FETCHED_AT = "fetched_at"

        /**
         * 60 * 60 * 1,000 = 3,600,000 ms, one hour.
         */
        const val DEFAULT_INTERVAL_IN_MILLIS: Long = 60 * 60 * 1_000L

        /** Parses the `tracking_status.<id>.enabled` block out of a JSON response or a previously cached JSON. */
        fun parseTrackingStatus(json: JSONObject): Map<Int, Boolean> {
            val map = mutableMapOf<Int, Boolean>()
            val statusObj = json.optJSONObject(KEY_TRACKING_STATUS) ?: return map
            val keys = statusObj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Non-numeric keys are skipped, not rejected, so one bad entry does not drop the
                // whole map.
                val moduleId = key.toIntOrNull() ?: continue
                val perId = statusObj.optJSONObject(key) ?: continue
                // A missing `enabled` defaults to true, the same as isModuleEnabled does for an
                // unlisted module.
                map[moduleId] = perId.optBoolean(KEY_ENABLED, true)
            }
            return map
        }

        /**
         * Builds an [SdkConfig] from a parsed response. Falls back to `now + 1h` when
         * `next_check_after` is missing or not positive.
         */
        fun fromJson(json: JSONObject, now: Long): SdkConfig {
            val moduleStatus = parseTrackingStatus(json)
            val quartzObj = json.optJSONObject(KEY_QUARTZ)
            val quartzConfig = quartzObj?.let {
                // Missing fields give a disabled config with empty strings, which applyQuartz
                // treats as "clear zaqData".
                QuartzConfig(
                    enabled = it.optBoolean(KEY_QUARTZ_ENABLED, false),
                    workspace = it.optString(KEY_QUARTZ_WORKSPACE, ""),
                    department = it.optString(KEY_QUARTZ_DEPARTMENT, ""),
                    domain = it.optString(KEY_QUARTZ_DOMAIN, "")
                )
            }
            // Missing, zero, negative or non-numeric values give 0 and fall back; e.g. now = 1,000
            // gives 3,601,000.
            val nextCheckAfter = json.optLong(KEY_NEXT_CHECK_AFTER, 0L)
                .takeIf { it > 0 }
                ?: (now + DEFAULT_INTERVAL_IN_MILLIS)
            val timezone = json.optString(KEY_TIMEZONE, "").takeIf { it.isNotEmpty() }
            return SdkConfig(
                nextCheckAfter = nextCheckAfter,
                timezone = timezone,
                moduleStatus = moduleStatus,
                quartz = quartzConfig,
                fetchedAt = json.optLong(KEY_FETCHED_AT, now)
            )
        }
    }
}
