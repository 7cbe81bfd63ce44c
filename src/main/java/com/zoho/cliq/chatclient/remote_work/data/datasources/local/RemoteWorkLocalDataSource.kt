/*
 * Keeps one user's remote-work state on the device: check-in details, remote and timed status, the
 * location flag, the custom quick-status list and a flag for whether check-in/out is allowed.
 * Check-in and status data are read and written through RemoteWorkDataHelper. The quick-status
 * list and the check-in/out flag live in the shared preferences chosen by the user's zuid.
 * getCheckedInDuration turns each emitted check-in record into a RemoteCheckIn and pairs it with
 * the flag as it stands at that moment. getQuickStatus depends on getQuickStatusOptions to parse
 * the stored JSON list.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote_work.RemoteWorkDataHelper
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.CustomQuickStatus
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RemoteCheckIn
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RemoteStatusDetails
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.CheckInOut
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.RemoteWork
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.StatusDetails
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.status.domain.entities.getStatusCode
import com.zoho.cliq.chatclient.utils.CommonUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RemoteWorkLocalDataSource @Inject constructor() {

    companion object {
        private const val CUSTOM_QUICK_STATUS_LIST = "custom_quick_status_list"
        /**
         * Unlike the list key, this key is public, so code outside the class can read or write the
         * same preference entry.
         */
        const val CHECK_IN_OUT_ALLOWED = "check_in_out_allowed"
    }

    /** Get Checkin Duration */
    suspend fun getCheckedInDuration(cliqUser: CliqUser): Flow<Pair<RemoteCheckIn, Boolean>> {
        // The allowed flag is read again on every emission. A change made through
        // updateCheckInOutAllowed therefore shows up only when the check-in flow next emits.
        return RemoteWorkDataHelper.observeCheckInData(cliqUser = cliqUser).map {
            it.run {
                Pair(
                    RemoteCheckIn(
                        checkedInStatus = checkedInStatus,
                        checkInTime = checkInTime,
                        duration = duration,
                        location = location,
                        checkInBuilding = checkInBuilding,
                        checkInStatusText = checkInStatusText
                    ), isCheckInOutAllowed(cliqUser = cliqUser)
                )
            }
        }
    }

    /** Get Remote Status Data */
    suspend fun getRemoteStatusData(cliqUser: CliqUser): Flow<RemoteStatusDetails> {
        return RemoteWorkDataHelper.observeRemoteStatusData(cliqUser = cliqUser)
    }

    /** Update Checkin Checkout Details */

    fun updateCheckInOutDetails(cliqUser: CliqUser, checkInOut: CheckInOut) {
        RemoteWorkDataHelper.insertOrUpdateRemoteCheckInDetails(
            cliqUser,
            checkInTime = checkInOut.checkinTime,
            duration = checkInOut.duration,
            checkInStatus = checkInOut.checkinStatus,
            checkInBuilding = checkInOut.checkInBuilding,
            checkInStatusText = checkInOut.checkInStatusText,
            location = checkInOut.location
        )
    }

    /** Update Location State */
    fun updateLocation(cliqUser: CliqUser, locationEnabled: Boolean) {
        RemoteWorkDataHelper.updateLocation(
            cliqUser = cliqUser,
            location = locationEnabled
        )
    }


    /** Update Status */
    fun updateStatus(cliqUser: CliqUser, statusDetails: StatusDetails) {
        // Before the new status is stored, any location status and any timed status are cleared,
        // so a plain status replaces both.
        StatusUtil.removeLocationStatus(cliqUser)
        RemoteWorkDataHelper.deleteTimedStatus(cliqUser)
        RemoteWorkDataHelper.insertOrUpdateRemoteStatus(
            cliqUser = cliqUser,
            code = statusDetails.code,
            statusCode = getStatusCode(statusDetails.code),
            statusMessage = statusDetails.message
        )
    }

    /** Update TimedStatus*/
    fun updateTimedStatus(cliqUser: CliqUser, code: String, expiry: Long, message: String) {
        // Only the location status is cleared here. The timed status is written with
        // updateRecentStatus set to true, and the stored remote status is not deleted.
        StatusUtil.removeLocationStatus(cliqUser)
        RemoteWorkDataHelper.insertOrUpdateRemoteTransientStatus(
            cliqUser = cliqUser,
            statusCode = getStatusCode(code),
            message = message,
            expiry = expiry,
            updateRecentStatus = true
        )
    }

    /** Delete Timed Status*/
    fun deleteTimedStatusData(cliqUser: CliqUser) {
        RemoteWorkDataHelper.deleteTimedStatus(cliqUser)
    }

    /** Update RemoteData */
    fun insertOrUpdateRemoteData(cliqUser: CliqUser, remoteWork: RemoteWork) {
        // liveUpdate is false for this path, unlike a caller that passes true to
        // RemoteWorkDataHelper.
        RemoteWorkDataHelper.insertOrUpdateRemoteData(
            cliqUser = cliqUser,
            remoteWork = remoteWork,
            liveUpdate = false
        )
    }

    /** QuickStatus */
    fun getQuickStatusOptions(cliqUser: CliqUser, gson: Gson): List<CustomQuickStatus>? {
        val sharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val customStatus = sharedPreferences.getString(CUSTOM_QUICK_STATUS_LIST, null)
        Log.e("QUICL", "getRemoteStatusData: CUSTOM_QUICK_STATUS_LIST $customStatus")
        CliqSdk.chatSDKCallback.writeLogInFile(
            cliqUser = cliqUser,
            "Quick-Status: CUSTOM_QUICK_STATUS_LIST: $customStatus"
        )
        // A missing key and an empty string both return null rather than an empty list. Otherwise
        // the stored text is parsed by Gson as a JSON array of CustomQuickStatus.
        if (customStatus != null && customStatus.isNotEmpty()) {
            return gson.fromJson(
                customStatus,
                object : TypeToken<ArrayList<CustomQuickStatus>?>() {}.type
            )

        }
        return null
    }

    fun getQuickStatus(cliqUser: CliqUser, gson: Gson, sCode: Int, message: String): CustomQuickStatus? {
        // An entry matches only when its name equals the message and its sCode matches as well. If
        // several entries match, the first one is returned. The result is null when no list is
        // stored or nothing matches; for example, a name that matches but has a different sCode
        // gives null.
        val customQuickStatus = getQuickStatusOptions(cliqUser = cliqUser, gson = gson)?.firstOrNull {
            it.name == message && it.sCode == sCode
        }
        return customQuickStatus
    }

    fun updateQuickStatusOptions(cliqUser: CliqUser, quickStatusResponse: String?) {
        val sharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        Log.d("QuickStatus", quickStatusResponse.toString())
        val editor = sharedPreferences.edit()
        // A null or empty response removes the key, so getQuickStatusOptions returns null
        // afterwards. apply writes the change to memory at once and to disk in the background.
        if (quickStatusResponse != null && quickStatusResponse.isNotEmpty()) {
            editor.putString(CUSTOM_QUICK_STATUS_LIST, quickStatusResponse)
        } else {
            editor.remove(CUSTOM_QUICK_STATUS_LIST)
        }
        editor.apply()
    }

    fun updateCheckInOutAllowed(cliqUser: CliqUser, allowed: Boolean) {
        val sharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val editor = sharedPreferences.edit()
        editor.putBoolean(CHECK_IN_OUT_ALLOWED, allowed)
        editor.apply()
    }

    fun isCheckInOutAllowed(cliqUser: CliqUser): Boolean {
        val sharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // When the flag has never been written, check-in/out counts as allowed, since the default
        // is true.
        return sharedPreferences.getBoolean(CHECK_IN_OUT_ALLOWED, true)
    }
}
