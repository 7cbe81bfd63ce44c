/*
 * Holds the string keys under which SDK state is stored in SharedPreferences, with CORE_PREF_FILE
 * naming the preferences file; DBKey, for one, stores its generated password under KEY. The string
 * values, not the constant names, are what gets persisted, so renaming a constant is harmless
 * while changing its value makes previously saved entries unreachable.
 */
package com.zoho.apptics.core

internal object PrefConst {
    // SharedPreferences file name.
    const val CORE_PREF_FILE = "apptics-core"
    // Database key storage.
    const val KEY = "key"
    // Device tracking status.
    const val TRACKING_STATUS = "deviceTrackingStatus"
    const val TRACKING_STATUS_IS_DIRTY = "isTrackingStatusDirty"
    // Session tracking and open-session state.
    const val LAST_SESSION_START_TIME = "lastSessionStartTime"
    const val OPEN_SESSION_START_TIME = "openSessionStartTime"
    const val OPEN_SESSION_LAST_SEEN = "openSessionLastSeen"
    const val OPEN_SESSION_PAUSED_AT = "openSessionPausedAt"
    const val OPEN_SESSION_BATTERY_IN = "openSessionBatteryIn"
    // Domain-specific sync timestamps.
    const val LAST_STATS_SYNCED_TIME = "lastStatsSyncedTime"
    const val ENGAGEMENT_SYNCED_TIME = "lastEngagementSyncedTime"
    const val EXCEPTIONS_SYNCED_TIME = "lastExceptionsSyncedTime"
    const val HEATMAP_SYNCED_TIME = "lastHeatmapSyncedTime"
    const val LOGS_SYNCED_TIME = "lastLogsSyncedTime"
    // Engagement queue and snapshot persistence.
    const val PENDING_ENGAGEMENTS_JSON = "pendingEngagementsJson"
    const val INMEM_ENGAGEMENTS_SNAPSHOT = "inMemEngagementsSnapshot"
    // Random per-device identifier.
    const val RANDOM_ID = "randomId"
    // Crash-tracking bookkeeping.
    const val IS_LAST_CRASH_TRACKED = "isLastCrashTracked"
    const val LAST_CRASH_INFO = "lastCrashInfo"
    const val IS_LAST_CRASH_FROM_JS = "isLastCrashFromJs"
    /**
     * Keys are matched exactly, so the mixed casing "PlatFormType" in the value is part of the
     * key.
     */
    const val IS_LAST_CRASH_FROM_PLATFORM_TYPE= "isLastCrashFromPlatFormType"
    // Sync blocking and capability toggles.
    const val IS_ENGAGEMENT_SYNC_BLOCKED = "isEngagementSyncBlocked"
    /**
     * The stored string is singular, isExceptionSyncBlocked, although the constant says
     * EXCEPTIONS; it must stay as written to match saved data.
     */
    const val IS_EXCEPTIONS_SYNC_BLOCKED = "isExceptionSyncBlocked"
    const val IS_HEATMAP_SYNC_BLOCKED = "isHeatmapSyncBlocked"
    const val IS_LOGS_SYNC_BLOCKED = "isLogsSyncBlocked"
    const val IS_LOGS_TRACKING_ENABLED = "isLogsTrackingEnabled"
    // ZAQ payload persistence.
    const val ZAQ_DATA = "zaqData"
    // Migration status flag.
    const val MIGRATION_STATUS = "isMigratedFromOldSDK"
    // Updates fetch markers.
    const val GET_UPDATES_FLAG_TIME = "getUpdatesFlagTime"
    /**
     * The value updatesLang does not follow the constant's name, so look it up only through this
     * constant.
     */
    const val UPDATE_FETCHED_LANG = "updatesLang"
    const val UPDATES_INFO = "updatesInfo"
    const val UPDATES_FETCHED_FOR = "updatesFetchedFor"
    const val UPDATES_FETCHED_VERSION = "updatesFetchedVersion"
    const val TIME_ZONE_PREFERENCE = "timezone_pref"
    // Datacenter routing state.
    const val DC_NAME = "dc_name"
    /**
     * BASE_DC and the neighbouring DC_NAME and NF_STATUS use snake_case values, unlike the
     * camelCase keys elsewhere.
     */
    const val BASE_DC = "base_dc"
    const val NF_STATUS = "nf_status"

    const val IS_ENC = "is_enc"
    // SDK configuration state.
    const val SDK_CONFIG_GETUPDATES_DISABLED = "sdkConfigGetUpdatesDisabled"
    /**
     * Snake_case value, unlike its camelCase neighbours.
     */
    const val CONFIG_FINGERPRINT = "config_fingerprint"
    const val SDK_CONFIG_JSON = "sdkConfigJson"
    const val SDK_CONFIG_NEXT_CHECK_AFTER = "sdkConfigNextCheckAfter"
}
