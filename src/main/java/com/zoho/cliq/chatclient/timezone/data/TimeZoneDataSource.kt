/*
 * Keeps a per-user list of time zones cached in shared preferences and resolves zone IDs against
 * it. fetchTimeZone sends the stored version through GetTimeZonesTask and writes the returned data
 * and version back. The getters parse that cached string again on every call. When an ID is not in
 * the list, the platform TimeZone supplies the name and a formatted zone label instead. Two flags
 * shared by all callers stop fetchTimeZone from overlapping itself or running again after a
 * handled response.
 */
package com.zoho.cliq.chatclient.timezone.data

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetTimeZonesTask
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Hashtable
import java.util.Locale
import java.util.TimeZone

object TimeZoneDataSource {
    private const val TIME_ZONE_STR = "cliq_time_zones"
    /**
     * Version reported to the server when none has been stored yet.
     */
    private const val DEFAULT_TIMEZONE_VERSION = 0

    /**
     * Set after a response is handled without an exception, even when it carried no data; once
     * true, fetchTimeZone does nothing more.
     */
    var timezoneApiFetched: Boolean = false
    /**
     * True from task submission until completed or failed finishes, so a second call made during
     * the request returns early.
     */
    var timeZoneApiProgress: Boolean = false

    fun getTimeZones(cliqUser: CliqUser): List<Timezone> {
        return getTimeZones(cliqUser, null)
    }

    /**
     * Entries whose id matches defaultTimezone's id are moved to the front. For example, cached
     * [A, B, C] with default id "B" builds [A], then [B, A], then [B, A, C]. With nothing cached
     * and no default, the result is empty.
     */
    fun getTimeZones(cliqUser: CliqUser, defaultTimezone: Timezone?): List<Timezone> {

        val defaultTimezoneId = defaultTimezone?.id

        val timezoneList = mutableListOf<Timezone>()
        val timezoneStr =
            CommonUtil.getMySharedPreference(cliqUser.zuid).getString(TIME_ZONE_STR, null)

        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled()) {
            PNSEvent.log(
                CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUser.zuid),
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.TIME_ZONE,
                    LogPurposes.LENGTH
                )
            ) {
                // A null cached string is logged as the text "null".
                addCustomId("${timezoneStr?.length}")
            }
        }

        if (!timezoneStr.isNullOrEmpty()) {
            val timezoneObj = HttpDataWraper.getObject(timezoneStr)
            // A parse result that is not a list yields no entries.
            if (timezoneObj is ArrayList<*>) {
                for (obj in timezoneObj) {
                    if (obj is Hashtable<*, *>) {
                        // A NullPointerException while reading an entry is logged, and only that
                        // entry is skipped; the rest of the list still loads.
                        try {
                            val name = obj["name"] as String
                            val id = obj["id"] as String
                            val offset = obj["offset"] as String
                            val label = obj["label"] as String
                            val timezone = Timezone(name, id, offset, label)
                            when {
                                // Each matching entry is inserted at index 0, so with duplicate
                                // ids the last match ends up first.
                                defaultTimezoneId != null && defaultTimezoneId.isNotEmpty() && defaultTimezoneId == id -> timezoneList.add(
                                    0,
                                    timezone
                                )
                                else -> timezoneList.add(timezone)
                            }
                        } catch (ex: NullPointerException) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex))
                        }
                    }
                }
            }
        }

        // Handle the case where timezoneStr is null or if the list is empty after processing it
        if (timezoneList.isEmpty() && defaultTimezone != null) {
            timezoneList.add(defaultTimezone)
        }
        return timezoneList
    }

    /**
     * Maps the Asia/Calcutta alias to Asia/Kolkata, then matches ids case-insensitively against
     * the cached list.
     */
    fun getTimeZone(cliqUser: CliqUser, timeZoneId: String): Timezone? {
        var id = timeZoneId
        if (timeZoneId == "Asia/Calcutta") {
            id = "Asia/Kolkata"
        }

        for (timezone in getTimeZones(cliqUser)) {
            if (id.equals(timezone.id, true)) {
                return timezone
            }
        }

        // Uses the caller's original ID, not the aliased one. The platform returns GMT for an ID
        // it does not know, so an unknown ID yields a GMT entry whose name and label are both the
        // display name.
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        return if (timeZone != null) {
            Timezone(
                timeZone.displayName,
                timeZone.id,
                getTimeZoneOffset(timeZone),
                timeZone.displayName
            )
        } else {
            null
        }
    }

    fun getDefaultTimeZone(cliqUser: CliqUser): Timezone {
        val id = TimeZone.getDefault().id
        return getTimeZone(cliqUser, id) ?: getSystemDefaultTimeZone()
    }

    /**
     * The Boolean is true only when getTimeZone returned null; in that case the Timezone comes
     * from getSystemDefaultTimeZone.
     */
    fun getDefaultTimeZoneAndIsSystemDefaultPair(cliqUser: CliqUser): Pair<Boolean, Timezone> {
        val id = TimeZone.getDefault().id
        val timeZone = getTimeZone(cliqUser, id)
        val isSystemDefaultTimezone = timeZone == null
        return Pair(isSystemDefaultTimezone, timeZone ?: getSystemDefaultTimeZone())
    }


    fun getSystemDefaultTimeZone(): Timezone {
        val timeZone = TimeZone.getDefault()!!
        return Timezone(
            timeZone.displayName,
            timeZone.id,
            getTimeZoneOffset(timeZone),
            timeZone.displayName
        )
    }

    /**
     * Formats the current instant with the "z" pattern, which gives a short zone name such as
     * "IST" or a "GMT+05:30" form. Because the instant is the current one, the result reflects
     * daylight saving at the time of the call.
     */
    private fun getTimeZoneOffset(
        timeZone: TimeZone
    ): String {
        val calendar = Calendar.getInstance(timeZone, Locale.getDefault())
        val currentLocalTime = calendar.time
        val date = SimpleDateFormat("z", Locale.getDefault())
        date.timeZone = timeZone
        return date.format(currentLocalTime)
    }


    /**
     * Returns without doing anything when there is no network, or while a fetch is running or
     * after one is done.
     */
    fun fetchTimeZone(cliqUser: CliqUser, onSuccess: () -> Unit) {
        if (!ChatServiceUtil.isNetworkAvailable()) return
        if (timeZoneApiProgress || timezoneApiFetched) return

        val oldVer = getTimeZoneVersion(cliqUser)

        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled()) {
            PNSEvent.log(
                CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUser.zuid),
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.TIME_ZONE, LogPurposes.VERSION)
            ) {
                addCustomId(oldVer.toString())
            }
        }

        val task = GetTimeZonesTask(cliqUser, oldVer)
        // Set before execute so that a call made during the request returns early.
        timeZoneApiProgress = true
        CliqExecutor.execute(task, object : CliqTask.Listener() {
            override fun completed(cliqUser1: CliqUser, response: CliqResponse) {
                super.completed(cliqUser1, response)
                try {
                    // A blank body stores nothing and skips onSuccess, but still marks the fetch
                    // as done.
                    val timeZoneData = ZCUtil.getString(response.data)

                    if (timeZoneData != null && timeZoneData.trim().isNotEmpty()) {
                        // If the body is not a Hashtable, the cast throws. The catch logs it and
                        // leaves timezoneApiFetched false, so a later call retries.
                        val timeZoneDataObj =
                            HttpDataWraper.getObject(timeZoneData) as Hashtable<*, *>
                        val newVer = ZCUtil.getInteger(timeZoneDataObj["version"])
                        val data = timeZoneDataObj["data"] as ArrayList<*>?

                        if (data != null && data.isNotEmpty()) {

                            // Data is written only when the list is non-empty and the version is
                            // not negative. For example, with version 3 stored, a reply of version
                            // 4 with entries overwrites both; a reply of version 4 with an empty
                            // list leaves version 3 and the old list in place.
                            if (newVer >= 0) {
                                val dataStr = HttpDataWraper.getString(data)

                                val sharedPreferences =
                                    CommonUtil.getMySharedPreference(cliqUser.zuid)
                                val sharedPreferencesEditor = sharedPreferences.edit()
                                sharedPreferencesEditor.putString(TIME_ZONE_STR, dataStr)
                                // Stored under the same key that getTimeZoneVersion reads.
                                sharedPreferencesEditor.putInt("timezone_version", newVer)
                                sharedPreferencesEditor.apply()

                                if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled()) {
                                    PNSEvent.log(
                                        CommonUtil.getCurrentUser(
                                            CliqSdk.getAppContext(),
                                            cliqUser.zuid
                                        ),
                                        LogType.CONNECT,
                                        LogPurposes.buildLogMessage(
                                            LogPurposes.TIME_ZONE,
                                            LogPurposes.VERSION,
                                            LogPurposes.NEW_VERSION
                                        )
                                    ) {
                                        addCustomId(oldVer.toString(), newVer.toString(), dataStr)
                                    }
                                }
                            }

                        }

                        // Runs whenever the body is non-blank, even if nothing was stored. If it
                        // throws, the catch logs it and timezoneApiFetched stays false.
                        onSuccess()
                    }
                    timezoneApiFetched = true
                } catch (exp: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(exp))
                } finally {
                    // Clears the flag even after an exception, so a later call is not blocked.
                    timeZoneApiProgress = false
                }
            }

            override fun failed(cliqUser1: CliqUser, response: CliqResponse) {
                // Only the in-progress flag is cleared on failure, so the next call can retry.
                timeZoneApiProgress = false
                super.failed(cliqUser1, response)
            }
        })
    }

    fun getTimeZoneVersion(cliqUser: CliqUser): Int {
        val sharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        return sharedPreferences.getInt("timezone_version", DEFAULT_TIMEZONE_VERSION)
    }

    /**
     * Uses an exact, case-sensitive id match against the cached list, unlike getTimeZone, and
     * returns false when nothing is cached.
     */
    fun isTimeZoneSupported(cliqUser: CliqUser, timeZone: Timezone): Boolean {
        val supportedTimezones = getTimeZones(cliqUser)
        val filtered = supportedTimezones.filter { it.id == timeZone.id }
        return filtered.isNotEmpty()
    }
}
