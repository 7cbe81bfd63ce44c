/*
 * Keeps each user's remote-work check-in and status data as JSON in that user's shared
 * preferences, and mirrors it into per-user state flows that callers observe. Writers serialize a
 * record with Moshi, apply the edit, then push a fresh value into the user's flow, but only if an
 * observe call has already created that flow. Readers rebuild records from the stored JSON and
 * fall back to empty defaults when nothing is stored. syncRemoteWork fetches attendance details
 * and passes them through insertOrUpdateRemoteData, which writes check-in, status and timed
 * status, or deletes the status keys when the server sends none.
 */
package com.zoho.cliq.chatclient.remote_work

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants.getServerTimeStamp
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.RemoteWorkLocalDataSource
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RecentTimedStatus
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RemoteCheckIn
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RemoteStatus
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RemoteStatusDetails
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.TransientStatus
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.RemoteWorkRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.RemoteWork
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import com.zoho.cliq.chatclient.remote_work.util.RemoteWorkUtil
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.status.data.StatusDataHelper
import com.zoho.cliq.chatclient.status.domain.entities.getCode
import com.zoho.cliq.chatclient.status.domain.entities.getStatusCode
import com.zoho.cliq.chatclient.utils.CommonUtil.getMySharedPreference
import com.zoho.cliq.chatclient.utils.ZCUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RemoteWorkDataHelper {

    /**
     * Holds check-in flows keyed by zuid. An entry exists only after observeCheckInData has been
     * called for that user, and clearData removes it.
     */
    private val remoteWorkCheckInData by lazy {
        Hashtable<String, MutableStateFlow<RemoteCheckIn>>()
    }
    /**
     * Holds status flows keyed by zuid, filled by observeRemoteStatusData. Change notifications
     * reach a user only while that user's entry is present.
     */
    private val remoteStatusData by lazy {
        Hashtable<String, MutableStateFlow<RemoteStatusDetails>>()
    }

    private val remoteWorkLocalDataSource by lazy {
        RemoteWorkLocalDataSource()
    }

    /**
     * Resolved through the Hilt entry point on first use. In the shown code it is read only when a
     * recent timed status is recorded.
     */
    private val remoteWorkRepository by lazy {
        getRemoteWorkRepository(CliqSdk.getAppContext())
    }

    /**
     * Re-reads the whole status from preferences instead of taking a value, so callers must apply
     * their edit first. Editor.apply updates the in-memory preferences at once, so the read sees
     * the new data. With no registered flow, the safe call makes this a no-op.
     */
    private fun onRemoteStatusDataChange(cliqUser: CliqUser) {
        remoteStatusData[cliqUser.zuid]?.value = getRemoteStatusData(cliqUser)
    }

    /**
     * Uses the record the caller just built when one is given, which avoids a preference read.
     * Passing null reloads the record from storage instead.
     */
    private fun onRemoteCheckInDataChange(cliqUser: CliqUser, remoteCheckIn: RemoteCheckIn?) {
        remoteWorkCheckInData[cliqUser.zuid]?.value = remoteCheckIn ?: getCheckInData(cliqUser)
    }

    /**
     * Collectors still holding a removed flow stop getting updates, because later changes look
     * flows up by zuid. The next observe call creates a new flow from stored data.
     */
    fun clearData(cliqUser: CliqUser) {
        remoteWorkCheckInData.remove(cliqUser.zuid)
        remoteStatusData.remove(cliqUser.zuid)
    }

    /**
     * Returns the user's existing flow, or creates one seeded from preferences. The check and the
     * insert run under a lock on the table, so concurrent first calls for one zuid end up sharing
     * a single flow.
     */
    suspend fun observeCheckInData(cliqUser: CliqUser): MutableStateFlow<RemoteCheckIn> {
        return withContext(Dispatchers.IO) {
            synchronized(remoteWorkCheckInData) {
                if (!remoteWorkCheckInData.containsKey(cliqUser.zuid)) {
                    val data = MutableStateFlow(getCheckInData(cliqUser))
                    remoteWorkCheckInData[cliqUser.zuid] = data
                    data
                } else {
                    remoteWorkCheckInData[cliqUser.zuid]!!
                }
            }
        }
    }

    /**
     * Same lookup-or-create as observeCheckInData, seeded from getRemoteStatusData. The preference
     * read runs on the IO dispatcher.
     */
    suspend fun observeRemoteStatusData(cliqUser: CliqUser): MutableStateFlow<RemoteStatusDetails> {
        return withContext(Dispatchers.IO) {
            if (!remoteStatusData.containsKey(cliqUser.zuid)) {
                val data = MutableStateFlow(getRemoteStatusData(cliqUser))
                remoteStatusData[cliqUser.zuid] = data
                data
            } else {
                remoteStatusData[cliqUser.zuid]!!
            }
        }
    }

    /**
     * Returns a default RemoteCheckIn when there are no preferences, no stored JSON, or the
     * adapter yields null. Parse exceptions are not caught here; they propagate to the caller.
     */
    internal fun getCheckInData(cliqUser: CliqUser): RemoteCheckIn {
        val sharedPreference = getMySharedPreference(cliqUser.zuid) ?: return RemoteCheckIn()
        val checkInData = sharedPreference.getString("remote_check_in_data", null)

        return if (checkInData != null) {
            val remoteCheckIn =
                RetrofitBuilder.moshi.adapter(RemoteCheckIn::class.java).fromJson(checkInData)

            remoteCheckIn ?: RemoteCheckIn()
        } else {
            RemoteCheckIn()
        }
    }

    /**
     * Reads the stored timed status. Missing JSON gives null, and a parse exception is logged and
     * also gives null, so callers only need to test for null.
     */
    private fun getTransientStatus(
        sharedPreference: SharedPreferences
    ): TransientStatus? {
        val transientStatusFromPref =
            sharedPreference.getString("remote_transient_status_preference", null)

        var transientStatus: TransientStatus? = null

        if (transientStatusFromPref != null) {
            try {
                transientStatus =
                    RetrofitBuilder.moshi.adapter(TransientStatus::class.java)
                        .fromJson(transientStatusFromPref)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return transientStatus
    }

    /**
     * Builds the status snapshot that the flows publish. The recent timed-status list is always
     * included, using "[]" as the default. When a location status is set, the regular and
     * transient statuses are reported as null even if they are stored.
     */
    internal fun getRemoteStatusData(cliqUser: CliqUser): RemoteStatusDetails {
        val sharedPreference = getMySharedPreference(cliqUser.zuid) ?: return RemoteStatusDetails()

        val recentUsedTransientStatusTimeOutV1 =
            sharedPreference.getString("recent_used_transient_status_time_out_v1", "[]")

        // Gson parses the JSON array into a list, which is turned into a set so duplicate entries
        // collapse. The result is non-null whenever the stored string is non-null.
        val recentUsedTransientStatusTimeOutList: HashSet<RecentTimedStatus>? =
            recentUsedTransientStatusTimeOutV1?.let {
                val gson = RetrofitBuilder.gson
                val type = object : TypeToken<ArrayList<RecentTimedStatus?>?>() {}.type
                gson.fromJson<ArrayList<RecentTimedStatus>>(
                    recentUsedTransientStatusTimeOutV1,
                    type
                )!!.toHashSet()
            }
        // The location-status branch skips reading the two status keys entirely. Only the recent
        // list survives into the result.
        return if (StatusUtil.isLocationStatusSet(cliqUser)) {
            RemoteStatusDetails(null, null, recentUsedTransientStatusTimeOutList ?: hashSetOf())
        } else {
            val statusFromPref = sharedPreference.getString("remote_status_preference", null)

            val statusDetails: RemoteStatus?
            statusDetails = if (statusFromPref != null) {
                RetrofitBuilder.moshi.adapter(RemoteStatus::class.java)
                    .fromJson(statusFromPref)

            } else {
                null
            }
            val transientStatusDetails = getTransientStatus(
                sharedPreference
            )

            RemoteStatusDetails(
                statusDetails,
                transientStatusDetails,
                recentUsedTransientStatusTimeOutList ?: hashSetOf()
            )
        }
    }

    /**
     * Persists one check-in record and, unless updateObservers is false, publishes it to the
     * user's flow. location defaults to false, so callers that omit it overwrite any stored
     * location flag.
     */
    fun insertOrUpdateRemoteCheckInDetails(
        cliqUser: CliqUser,
        checkInTime: Long,
        duration: Long,
        checkInStatus: Boolean?,
        checkInStatusText: String?,
        checkInBuilding: String?,
        location: Boolean = false,
        updateObservers: Boolean = true
    ) {
        // The given check-in time is stored as it is, whether or not the user is checked in.
        val remoteCheckIn = RemoteCheckIn(
            checkInStatus,
            checkInTime,
            duration,
            location,
            checkInStatusText,
            checkInBuilding
        )

        val sharedPreference = getMySharedPreference(cliqUser.zuid)
        val editor = sharedPreference?.edit()

        // Without preferences nothing is saved. Observers are still handed the new record below,
        // so a flow can show data that is not in storage.
        if (editor != null) {
            val checkInData =
                RetrofitBuilder.moshi.adapter(RemoteCheckIn::class.java).toJson(remoteCheckIn)
            editor.putString("remote_check_in_data", checkInData)
            editor.apply()
        }

        if (updateObservers) {
            onRemoteCheckInDataChange(cliqUser, remoteCheckIn)
        }
    }

    /**
     * Convenience overload that derives the string code from the numeric status code through
     * getCode, then delegates to the four-argument version.
     */
    fun insertOrUpdateRemoteStatus(
        cliqUser: CliqUser,
        statusCode: Int,
        statusMessage: String
    ) {
        insertOrUpdateRemoteStatus(
            cliqUser,
            getCode(statusCode),
            statusCode,
            statusMessage
        )
    }

    /**
     * Overwrites the stored regular status with a new code, number and message, then republishes
     * the full snapshot. The transient status and the recent list stay untouched.
     */
    fun insertOrUpdateRemoteStatus(
        cliqUser: CliqUser,
        code: String,
        statusCode: Int,
        statusMessage: String
    ) {
        val sharedPreference = getMySharedPreference(cliqUser.zuid)
        val editor = sharedPreference?.edit()

        if (editor != null) {
            val remoteStatus = RemoteStatus(code, statusCode, statusMessage)
            val statusData =
                RetrofitBuilder.moshi.adapter(RemoteStatus::class.java).toJson(remoteStatus)
            editor.putString("remote_status_preference", statusData)
            editor.apply()
        }

        onRemoteStatusDataChange(cliqUser)
    }

    /**
     * Stores the timed status, and can also record it in the recent list. The recent list is
     * rewritten only when updateRecentStatus is true and expiry is positive. For example, an
     * expiry of -1 saves the transient status but leaves the list as it was.
     */
    fun insertOrUpdateRemoteTransientStatus(
        cliqUser: CliqUser,
        statusCode: Int,
        message: String,
        expiry: Long,
        updateRecentStatus: Boolean
    ) {
        val sharedPreference = getMySharedPreference(cliqUser.zuid)

        if (sharedPreference != null) {
            val editor = sharedPreference.edit()
            val transientStatus = TransientStatus(statusCode, message, expiry)
            val transientData = RetrofitBuilder.moshi
                .adapter(TransientStatus::class.java).toJson(transientStatus)
            editor.putString("remote_transient_status_preference", transientData)
            val recentUsedTransientStatusTimeOutV1 =
                sharedPreference.getString("recent_used_transient_status_time_out_v1", "[]")
            // A stored value of exactly two characters, the "[]" default, is treated as empty
            // without calling Gson. Any other value is parsed into a set.
            val recentTimedStatusList =
                if (recentUsedTransientStatusTimeOutV1?.length == 2) HashSet() else {
                    val gson = RetrofitBuilder.gson
                    val type = object : TypeToken<ArrayList<RecentTimedStatus?>?>() {}.type
                    gson.fromJson<ArrayList<RecentTimedStatus>>(
                        recentUsedTransientStatusTimeOutV1,
                        type
                    ).toHashSet()
                }
            if (updateRecentStatus && expiry > 0) {
                // Asks the repository for the time slots offered for this code and message. The
                // stored duration is then the slot nearest to the time left between the server
                // timestamp and expiry.
                val timeSlots = remoteWorkRepository.getRemoteStatusTimeSlots(
                    cliqUser,
                    statusCode,
                    message
                )
                val recentTimedStatus = RecentTimedStatus(
                    statusCode,
                    message,
                    RemoteWorkUtil.getNearestDurationForExpiryTime(getServerTimeStamp(cliqUser), expiry, timeSlots)
                )

                // Removing before adding replaces any entry equal to the new one, so the set's
                // equality rules decide what counts as the same status. A computed duration of
                // zero or less drops that entry instead of re-adding it.
                recentTimedStatusList.remove(recentTimedStatus)
                if (recentTimedStatus.timeOutDuration > 0L) {
                    recentTimedStatusList.add(recentTimedStatus)
                }

                val recentTimedStatusToJson = recentTimedStatusList.toMutableList()

                val recentTimedStatusJson = RetrofitBuilder.gson.toJson(recentTimedStatusToJson)
                editor.putString("recent_used_transient_status_time_out_v1", recentTimedStatusJson)
            }
            // A single apply commits the transient status and, when changed, the recent list
            // together. The status flow is notified after the commit.
            editor.apply()
        }

        onRemoteStatusDataChange(cliqUser)
    }

    /**
     * Clears the regular status, the timed status and the quick DND details. The recent
     * timed-status list is kept.
     */
    fun deleteStatus(cliqUser: CliqUser) {
        val sharedPreference = getMySharedPreference(cliqUser.zuid)
        val editor = sharedPreference?.edit()

        editor?.remove("remote_status_preference");
        editor?.remove("remote_transient_status_preference");
        editor?.remove("quick_dnd_details_preference");
        editor?.apply()

        // The general status observers and the remote status flow are both notified here.
        StatusDataHelper.onStatusChange(cliqUser)
        onRemoteStatusDataChange(cliqUser)
    }

    /**
     * Unlike deleteStatus, this keeps the regular status and removes only the timed status and the
     * quick DND details. Both status listeners are then notified.
     */
    fun deleteTimedStatus(cliqUser: CliqUser) {
        val sharedPreference =
            getMySharedPreference(cliqUser.zuid)
        val editor = sharedPreference?.edit()

        editor?.remove("remote_transient_status_preference");
        editor?.remove("quick_dnd_details_preference");
        editor?.apply()

        StatusDataHelper.onStatusChange(cliqUser)
        onRemoteStatusDataChange(cliqUser)
    }

    /**
     * Fire-and-forget: it launches on a new Main-dispatcher scope and returns at once, and the
     * work itself runs on IO. Nothing is written unless the call reports SUCCESS with non-null
     * data. Errors are only logged.
     */
    fun syncRemoteWork(cliqUser: CliqUser, liveUpdate: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) {
                    try {
                        val remoteWorkResponse = RemoteWorkRemoteDataSource.getUserAttendanceDetails(
                            cliqUser
                        )

                        if (remoteWorkResponse.status == APIResult.Status.SUCCESS) {
                            val remoteWork = remoteWorkResponse.data

                            if (remoteWork == null) {
                                return@withContext
                            }

                            // The self name and org id are updated only when the server sends a
                            // non-empty value, so blanks never erase stored ones.
                            if (!remoteWork.displayName.isNullOrEmpty()) {
                                ZCUtil.updateSelfDName(
                                    cliqUser,
                                    remoteWork.displayName,
                                    remoteWork.firstName,
                                    remoteWork.lastName,
                                    remoteWork.fullName,
                                    remoteWork.nickName
                                )
                            }

                            if (!remoteWork.zoid.isNullOrEmpty()) {
                                ZCUtil.updateOrgId(cliqUser, remoteWork.zoid)
                            }

                            insertOrUpdateRemoteData(cliqUser, remoteWork, liveUpdate)
                            // Department and designation go into the app-level preferences, not
                            // the per-user ones. A null name passed to putString removes that key.
                            val pref = getMySharedPreference(CliqSdk.getAppContext())!!
                            pref.edit().apply {
                                putString("selfDeptText", remoteWork.department?.name)
                                putString(
                                    "selfDesignationText", remoteWork.designation?.name
                                )

                            }.apply()
                        }

                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Applies one server snapshot in a fixed order: first the check-in-allowed flag, then the
     * check-in record, then the status. A missing status clears all status keys, and a missing
     * transient status clears only the timed one.
     */
    fun insertOrUpdateRemoteData(
        cliqUser: CliqUser,
        remoteWork: RemoteWork,
        liveUpdate: Boolean,
    ) {
        remoteWorkLocalDataSource.updateCheckInOutAllowed(
            cliqUser,
            remoteWork.checkInAllowed
        )

        insertOrUpdateRemoteCheckInDetails(
            cliqUser,
            remoteWork.checkinTime,
            remoteWork.duration,
            remoteWork.checkinStatus,
            remoteWork.checkInStatusText,
            remoteWork.checkInBuilding,
            remoteWork.location,
        )

        //Remote Status
        if (remoteWork.status != null) {
            insertOrUpdateRemoteStatus(
                cliqUser, remoteWork.status.statusCode.toInt(), remoteWork.status.message
            )

            if (remoteWork.status.transientStatus != null) {
                val statusCode = getStatusCode(remoteWork.status.transientStatus.code)

                // An expiry of 0 or -1 is stored as -1, so isTransientStatusPresent reports false
                // for it. updateRecentStatus is false, so server syncs never touch the recent
                // list.
                insertOrUpdateRemoteTransientStatus(
                    cliqUser,
                    statusCode,
                    remoteWork.status.transientStatus.message,
                    if (remoteWork.status.transientStatus.expiry == 0L || remoteWork.status.transientStatus.expiry == -1L) -1 else remoteWork.status.transientStatus.expiry,
                    false
                )

                // StatusDataHelper receives the expiry exactly as the server sent it, without the
                // -1 mapping above, along with the liveUpdate flag.
                StatusDataHelper.updateTimedStatus(
                    cliqUser,
                    getStatusCode(remoteWork.status.transientStatus.code),
                    remoteWork.status.transientStatus.message,
                    remoteWork.status.transientStatus.expiry,
                    liveUpdate
                )
            } else {
                deleteTimedStatus(cliqUser)
            }
        } else {
            deleteStatus(cliqUser)
        }
    }

    /**
     * Reloads the stored check-in record, changes only its location, and saves it back with
     * observers notified. Any exception, including a parse failure from getCheckInData, is logged
     * and swallowed.
     */
    fun updateLocation(cliqUser: CliqUser, location: Boolean) {
        try {
            val checkInData = getCheckInData(cliqUser).copy(location = location)

            // The record is re-saved with its stored check-in time, so only the location changes.
            insertOrUpdateRemoteCheckInDetails(
                cliqUser,
                checkInData.checkInTime,
                checkInData.duration,
                checkInData.checkedInStatus,
                checkInData.checkInStatusText,
                checkInData.checkInBuilding,
                checkInData.location,
                true
            )
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Returns true only when a transient status parses and its expiry is positive. For example, a
     * stored expiry of -1 gives false, as do missing preferences or unparsable JSON.
     */
    fun isTransientStatusPresent(cliqUser: CliqUser): Boolean {
        val sharedPreference = getMySharedPreference(cliqUser.zuid) ?: return false

        val transientStatusObj = getTransientStatus(sharedPreference)

        return (transientStatusObj != null && transientStatusObj.expiry > 0)
    }

    /**
     * Lets this object, which Hilt does not construct, pull the repository from the singleton
     * component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getRemoteWorkRepository(): RemoteWorkRepository
    }

    /**
     * Looks up the entry point from the application context each time it is called. The lazy field
     * above limits that to one call.
     */
    private fun getRemoteWorkRepository(appContext: Context): RemoteWorkRepository {
        val entryPoint =
            EntryPointAccessors.fromApplication(appContext, DataHelperEntryPoint::class.java)
        return entryPoint.getRemoteWorkRepository()
    }
}
