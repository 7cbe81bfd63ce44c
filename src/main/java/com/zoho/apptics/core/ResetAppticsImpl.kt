/*
 * Resets the SDK's stored state (base SharedPreferences, each registered module's preferences and
 * the Room database) after a data-center switch, a change of app/map identity, or an explicit
 * request. Each public method moves onto the injected dispatcher and then combines two shared
 * helpers. clearDCSpecificState drops sync, config and crash keys, clears module prefs and resets
 * users. purgeDataForDC deletes every row tied to one DC's device rows in a single transaction,
 * then deletes log and attachment files outside it. An "apid:mapid" fingerprint per DC is kept as
 * JSON under "config_fingerprint", so a later call can see that the identity changed.
 */
package com.zoho.apptics.core

import android.content.Context
import android.content.SharedPreferences
import androidx.room.withTransaction
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.dc.DCProcessorController
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Every override wraps its work in withContext(dispatcher), which defaults to Dispatchers.IO, so
 * preference and database work runs off the caller's thread.
 */
internal class ResetAppticsImpl(
    private val context: Context,
    private val appticsDBWrapper: AppticsDBWrapper,
    private val preference: SharedPreferences,
    private val dcProcessorController: DCProcessorController,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ResetApptics {


    /**
     * Wipes all prefs except randomId, key and, only when Apptics.retainUserPreferenceOnReset is
     * set, deviceTrackingStatus. It then records the current base_dc and runs
     * resetIfDCSwitchedDbCall.
     */
    override suspend fun resetIfDCSwitched() {
        DebugLogger.debug("ResetApptics: resetIfDCSwitched called")
        withContext(dispatcher) {
            DebugLogger.debug("ResetApptics: Call to reset")

            // Preserve identity fields across reset
            val randomId = preference.getString("randomId", null)
            val key = preference.getString("key", null)
            // Defaults to 4 when absent. The value is written back only under the retain flag, so
            // otherwise the key is gone after the reset.
            val trackingStatus = preference.getInt("deviceTrackingStatus", 4)

            // Clear all prefs (base SDK + all module prefs)
            clearAllPref()

            // Re-write preserved fields + new base_dc
            val editor = preference.edit()
            // A null value is skipped, so a key that was absent stays absent.
            randomId?.let { editor.putString("randomId", it) }
            key?.let { editor.putString("key", it) }
            if (Apptics.retainUserPreferenceOnReset) {
                editor.putInt("deviceTrackingStatus", trackingStatus)
            }
            // The new base_dc is written in the same apply as the preserved fields.
            editor.putString("base_dc", dcProcessorController.getBaseUrl())
            editor.apply()

            // Database cleanup runs only after the preference rewrite has been queued.
            safeDbCall(appticsDBWrapper) {
                resetIfDCSwitchedDbCall()
            }
            DebugLogger.debug("ResetApptics: Reset done")
        }
    }

    /**
     * Lighter than resetIfDCSwitched: only DC-specific keys, module prefs and users are cleared,
     * and identity keys and other tables stay.
     */
    override suspend fun resetForDCSwitch() {
        DebugLogger.debug("ResetApptics: resetForDCSwitch called")
        withContext(dispatcher) {
            clearDCSpecificState()
            DebugLogger.debug("ResetApptics: resetForDCSwitch done")
        }
    }

    /**
     * Example: base DC "X", stored map {"X":"a:1"}, current apid "a" and mapid "2" give "a:2".
     * That differs, so X's data is purged, state is cleared and "a:2" is stored. With no stored
     * value, the fingerprint is only recorded.
     */
    override suspend fun resetIfConfigIdentityChanged() {
        withContext(dispatcher) {
            val currentBaseDc = dcProcessorController.getBaseUrl()
            // An empty base URL leaves nothing to key the fingerprint by, so nothing is read or
            // written.
            if (currentBaseDc.isEmpty()) return@withContext

            val currentFp = currentFingerprint()
            val fpMap = readFingerprintMap()
            var storedFp = fpMap.optString(currentBaseDc, "")
            if (storedFp.isEmpty()) {
                // When the map has no entry for this DC, the identity on the DC's device row is
                // compared instead, so a change is still caught on the first check.
                storedFp = existingDeviceIdentityFor(currentBaseDc).orEmpty()
            }
            if (storedFp.isNotEmpty() && storedFp != currentFp) {
                DebugLogger.debug(
                    "ResetApptics: config identity changed for DC [$currentBaseDc]: " +
                            "'$storedFp' -> '$currentFp'. Purging stale data."
                )
                purgeDataForDC(currentBaseDc)
                clearDCSpecificState()
                // The map read before the purge is written back with only this DC's entry
                // replaced.
                writeFingerprint(fpMap, currentBaseDc, currentFp)
                return@withContext
            }

            // No stored identity, or no change: just record the fingerprint.
            writeFingerprint(fpMap, currentBaseDc, currentFp)
        }
    }

    /**
     * Purges rows for any given DC. Shared prefs and users are cleared only when that DC is the
     * configured one, so purging another DC leaves current state intact.
     */
    override suspend fun purgeStaleDataForDC(dc: String) {
        withContext(dispatcher) {
            DebugLogger.debug(
                "ResetApptics: purgeStaleDataForDC for DC [$dc] (INVALID_UUID recovery). Purging stale data."
            )
            purgeDataForDC(dc)
            // DC-specific state is only cleared when the stale DC is the currently configured one.
            if (dc == dcProcessorController.getBaseUrl()) {
                clearDCSpecificState()
            }
        }
    }

    /**
     * Same "apid:mapid" shape as existingDeviceIdentityFor, so the two compare directly. For
     * example, apid "a1" and mapid "m9" give "a1:m9".
     */
    private fun currentFingerprint(): String =
        dcProcessorController.getApId() + ":" + dcProcessorController.getMapId()

    /**
     * Reads the stored device identity (apid:mapid) for [dc] from the device row. Returns null
     * when no device row exists for the DC or both ids are empty.
     */
    private suspend fun existingDeviceIdentityFor(dc: String): String? {
        val info = safeDbCall(appticsDBWrapper) {
            deviceDao.getDeviceInfoWithDc(dc)
        }
        if (info == null) return null
        // If only one id is empty the identity is still returned, e.g. "a1:".
        if (info.appticsApid.isEmpty() && info.appticsMapId.isEmpty()) return null
        return info.appticsApid + ":" + info.appticsMapId
    }

    /**
     * A missing key yields "", which JSONObject rejects, so a missing or malformed value becomes
     * an empty map instead of failing.
     */
    private fun readFingerprintMap(): JSONObject = try {
        JSONObject(preference.getString("config_fingerprint", "") ?: "")
    } catch (_: Throwable) {
        JSONObject()
    }

    private fun writeFingerprint(fpMap: JSONObject, dc: String, fp: String) {
        fpMap.put(dc, fp)
        // The whole map is serialized, so entries for other DCs are kept.
        preference.edit().putString("config_fingerprint", fpMap.toString()).apply()
    }

    /**
     * File paths and device ids are gathered inside the transaction, and the files are deleted
     * only after it ends.
     */
    private suspend fun purgeDataForDC(dc: String) {
        val localFileUris = mutableListOf<String>()
        val deviceIdsForLogs = mutableListOf<String>()

        safeDbCall(appticsDBWrapper) {
            withTransaction {
                val deviceInstances = deviceDao.getDeviceRowIdsForDC(dc).orEmpty()
                // With no device rows for the DC nothing is deleted and both lists stay empty, so
                // the file steps do nothing.
                if (deviceInstances.isEmpty()) return@withTransaction

                val rowIds = deviceInstances.map { it.rowId }
                val deviceIds =
                    deviceInstances.map { it.deviceId }.filter { it.isNotEmpty() }
                val anonIds =
                    deviceInstances.map { it.anonymousId }.filter { it.isNotEmpty() }
                deviceIdsForLogs.addAll(deviceIds)

                // Attachment file URIs are reachable only through feedback row ids, so they are
                // read before the attachment rows are deleted.
                val feedbackRowIds = feedbackDao.getFeedbackRowIdsForDeviceRowIds(rowIds)
                if (feedbackRowIds.isNotEmpty()) {
                    localFileUris.addAll(attachmentDao.getFileUrisForFeedbackRowIds(feedbackRowIds))
                    attachmentDao.deleteByFeedbackRowIds(feedbackRowIds)
                }
                // Child rows referencing the device rows go first, and the device rows are removed
                // last.
                engagementDao.deleteByDeviceRowIds(rowIds)
                crashDao.deleteByDeviceRowIds(rowIds)
                nonFatalDao.deleteByDeviceRowIds(rowIds)
                anrDao.deleteByDeviceRowIds(rowIds)
                pnStatsDao.deleteByDeviceRowIds(rowIds)
                feedbackDao.deleteByDeviceRowIds(rowIds)

                // JWT rows are matched by device id or anonymous id; empty ids were filtered out
                // above.
                val jwtIds = deviceIds + anonIds
                if (jwtIds.isNotEmpty()) jwtDao.deleteByDeviceIds(jwtIds)

                deviceDao.deleteByRowIds(rowIds)
            }
        }
        deleteLogFilesForDeviceIds(deviceIdsForLogs)
        deleteFilesByUris(localFileUris)
    }

    /**
     * Matching uses the prefix "<deviceId>-". For example, id "abc" matches "abc-1.log" but not
     * "abcd-1.log".
     */
    private fun deleteLogFilesForDeviceIds(deviceIds: List<String>) {
        if (deviceIds.isEmpty()) return
        try {
            val logsDir = File(context.cacheDir, "apptics-logs")
            if (!logsDir.exists()) return
            logsDir.listFiles()?.forEach { file ->
                // Log files are named with the device id followed by '-'.
                if (deviceIds.any { deviceId -> file.name.startsWith("$deviceId-") }) {
                    // The result of delete is ignored; a file that cannot be deleted is left in
                    // place.
                    file.delete()
                }
            }
        } catch (_: Throwable) {
            // best effort
        }
    }

    private fun deleteFilesByUris(uris: List<String>) {
        uris.forEach { uri ->
            try {
                if (uri.isNotEmpty()) {
                    val file = File(uri.removePrefix("file://"))
                    if (file.exists()) file.delete()
                }
            } catch (_: Throwable) {
                // best effort
            }
        }
    }

    // Clears DC-specific state from the base SDK prefs, all module prefs and the users table.
    private suspend fun clearDCSpecificState() {
        // All base-pref changes go through one editor and one apply.
        val editor = preference.edit()

        // Update base DC tracking
        editor.putString("base_dc", dcProcessorController.getBaseUrl())

        editor.remove("getUpdatesFlagTime")
        editor.remove("updatesFetchedFor")
        editor.remove("updatesFetchedVersion")
        editor.remove("updatesLang")
        editor.remove("updatesInfo")
        editor.remove("nf_status")

        editor.remove("lastStatsSyncedTime")
        editor.remove("lastEngagementSyncedTime")
        editor.remove("isEngagementSyncBlocked")
        editor.remove("lastExceptionsSyncedTime")
        editor.remove("isExceptionSyncBlocked")
        editor.remove("lastLogsSyncedTime")
        editor.remove("isLogsSyncBlocked")
        editor.remove("isLogsTrackingEnabled")
        editor.remove("timezone_pref")

        editor.remove("zaqData")

        editor.remove("sdkConfigJson")
        editor.remove("sdkConfigNextCheckAfter")
        editor.remove("sdkConfigGetUpdatesDisabled")

        editor.remove("lastSessionStartTime")

        editor.remove("isLastCrashTracked")
        editor.remove("lastCrashInfo")
        editor.remove("isLastCrashFromJs")
        editor.remove("isLastCrashFromPlatFormType")

        editor.remove("isTrackingStatusDirty")

        editor.apply()

        // Module prefs are cleared entirely
        AppticsModule.modulesRegistry.forEach { module ->
            module.preference.edit().let {
                // Module prefs lose every key, unlike the base prefs, where identity keys survive.
                it.clear()
                it.apply()
            }
        }

        safeDbCall(appticsDBWrapper) {
            withTransaction {
                // Users are reset inside a transaction after the prefs are queued.
                userDao.resetUsers()
            }
        }
    }

    /**
     * Nothing is preserved here. A caller that needs a value must read it first, as
     * resetIfDCSwitched does.
     */
    override suspend fun clearAllPref() {
        withContext(dispatcher) {
            preference.edit().let {
                it.clear()
                it.apply()
            }

            AppticsModule.modulesRegistry.forEach {
                it.preference.edit().let { editor ->
                    editor.clear()
                    editor.apply()
                }
            }
        }
    }

    /**
     * Prefs are cleared before the database reset; neither keeps identity fields.
     */
    override suspend fun resetAll() {
        withContext(dispatcher) {
            clearAllPref()
            safeDbCall(appticsDBWrapper) {
                resetAllDbCall()
            }
        }
    }

    /**
     * Leaves all preferences untouched and resets only the database through resetDbCall.
     */
    override suspend fun reset() {
        withContext(dispatcher) {
            safeDbCall(appticsDBWrapper) {
                resetDbCall()
            }
            DebugLogger.debug("ResetApptics: Reset completed")
        }
    }

}
