/*
 * Serves remote-work check-in/out and quick-status data by joining an injected local data source
 * with static calls on RemoteWorkRemoteDataSource. Reads return flows built from the local store,
 * and getRemoteStatusData also merges in the client sync configuration to pick which quick
 * statuses to offer. Each write moves to Dispatchers.IO and calls the server first. The local
 * store is written only after an APIResult with SUCCESS status. Failures are mapped to
 * OneShotResult.Failure carrying a UiText: a fixed string for a disabled module, the server
 * message when there is one, and otherwise a generic failure string.
 */
package com.zoho.cliq.chatclient.remote_work.data

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.getDefaultStatusConfigurations
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isQuickStatusEnabled
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.RemoteWorkLocalDataSource
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.RemoteWorkRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.data.mappers.toActiveRemoteStatusDomainEntity
import com.zoho.cliq.chatclient.remote_work.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.remote_work.domain.entities.GeoLocationData
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.QuickStatus
import com.zoho.cliq.chatclient.remote_work.domain.entities.RemoteCheckInOut
import com.zoho.cliq.chatclient.remote_work.domain.entities.RemoteStatusDetails
import com.zoho.cliq.chatclient.remote_work.domain.entities.getDefaultStatuses
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import com.zoho.cliq.chatclient.status.domain.entities.isAllowed
import com.zoho.cliq.chatclient.utils.ZCUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The local data source is the only injected dependency; the remote source is reached through
 * static calls, so it cannot be swapped through the constructor.
 */
class RemoteWorkRepoImpl @Inject constructor(
    private val remoteWorkLocalDataSource: RemoteWorkLocalDataSource
) : RemoteWorkRepository {

    /**
     * Each pair from the local duration flow is destructured into the stored check-in record and a
     * delta. The record's fields are copied in order into RemoteCheckInOut, and the delta is
     * passed as the last argument.
     */
    override suspend fun getCheckInData(cliqUser: CliqUser): Flow<RemoteCheckInOut> {
        return remoteWorkLocalDataSource.getCheckedInDuration(cliqUser).map { (checkInData, delta) ->
            RemoteCheckInOut(
                checkInData.checkedInStatus,
                checkInData.duration,
                checkInData.checkInTime,
                checkInData.location,
                checkInData.checkInStatusText,
                checkInData.checkInBuilding,
                delta
            )
        }
    }

    /**
     * combine emits only after all three flows have produced a value, and then again whenever any
     * one of them emits. A change in sync configuration, check-in status or stored status info
     * therefore rebuilds the whole RemoteStatusDetails.
     */
    override suspend fun getRemoteStatusData(cliqUser: CliqUser): Flow<RemoteStatusDetails> {
        return combine(
            ClientSyncManager.getInstance(cliqUser).clientSyncConfigurationFlow,
            getCheckInData(cliqUser).map { it.checkedInStatus },
            remoteWorkLocalDataSource.getRemoteStatusData(cliqUser),
        ) { config, checkedInStatus, remoteStatusInfo ->
            val moduleConfigData = config.moduleConfig.getDefaultStatusConfigurations()
            CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: statusConfigurationEnabled ${config.statusConfigurationEnabled}")
            CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: isQuickStatusEnabled disabled: ${!config.moduleConfig.isQuickStatusEnabled()}")
            Log.e("QUICL", "getRemoteStatusData: AA", )
            // The cases are tried in order, and the first condition is a narrower form of the
            // second. If the first were moved below the second, status configuration with quick
            // status turned off would fall into the stored-options branch instead of giving an
            // empty list.
            val statuses = when {
                config.statusConfigurationEnabled && !config.moduleConfig.isQuickStatusEnabled() -> {
                    CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: case1")
                    Log.e("QUICL", "getRemoteStatusData: case BB", )
                    emptyList()
                }

                config.statusConfigurationEnabled -> {
                    // The stored options may be null. That null flows through to statuses and is
                    // replaced by an empty list when the result is built.
                    val list = remoteWorkLocalDataSource.getQuickStatusOptions(cliqUser, RetrofitBuilder.gson)
                    // An option is kept only if it has an sCode and the module configuration
                    // allows that code for the current check-in status. Options with a null sCode
                    // are dropped through the false fallback.
                    val customQuickStatuses = list?.filter {
                        it.sCode?.let {sCode ->
                            val allowed = moduleConfigData.isAllowed(sCode, checkedInStatus)
                            CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: case2 allowed: sCode: $allowed")
                            moduleConfigData.isAllowed(sCode, checkedInStatus)
                        } ?: false
                    }
                    CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: case2 part0 lisit: ${list?.size}")
                    CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: case2 part0 customQuickStatuses sie: ${customQuickStatuses?.size}")
                    CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: case2 part1 ${customQuickStatuses != null}")
                    CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: case2 part2 ${customQuickStatuses?.toDomainEntity(remoteStatusInfo.recentTimedStatus) != null}")
                    CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: case2 part3 ${customQuickStatuses?.toDomainEntity(
                        remoteStatusInfo.recentTimedStatus)?.map { it.status.message }}")
                    Log.d(TAG, "RemoteWorkRepo | customQuickStatuses - ${customQuickStatuses?.size ?: 0}")
                    // The filtered options are mapped with the recent timed status, so the domain
                    // entities can reflect a timed status that is currently set.
                    customQuickStatuses?.toDomainEntity(remoteStatusInfo.recentTimedStatus)
                }

                else -> {
                    Log.e("QUICL", "getRemoteStatusData: case DD", )
                    CliqSdk.chatSDKCallback.writeLogInFile(cliqUser,"Quick-Status: case3 ${getDefaultStatuses(remoteStatusInfo.recentTimedStatus)}")
                    // With status configuration off, the built-in default statuses are offered,
                    // again combined with the recent timed status.
                    getDefaultStatuses(remoteStatusInfo.recentTimedStatus)
                }
            }
            // The active status is always mapped from the stored info, whichever branch chose the
            // list.
            RemoteStatusDetails(remoteStatusInfo.toActiveRemoteStatusDomainEntity(), statuses ?: emptyList())
        }
    }

    /**
     * Looks up a stored quick status by code and message and converts its time slots to
     * milliseconds.
     */
    override fun getRemoteStatusTimeSlots(cliqUser: CliqUser, sCode: Int, message: String): List<Long>? {
        val customQuickStatus = remoteWorkLocalDataSource.getQuickStatus(
            cliqUser = cliqUser,
            gson = RetrofitBuilder.gson,
            sCode = sCode,
            message = message,
        )
        // Null is returned when no match is found, or when the match has no sCode or an empty
        // name. Example: slots "30" and "0" parse to 30 and 0; 0 is removed by the positive
        // filter, and 30 becomes 30 * 60 * 1000 = 1,800,000 ms.
        return if (customQuickStatus?.sCode != null && !customQuickStatus.name.isNullOrEmpty()) {
            // slots are stored in minutes; non-positive or unparsable values are dropped
            customQuickStatus.timeSlots?.map { ZCUtil.getLong(it, -1L) }
                ?.filter { it > 0 }?.map { it * 60 * 1000L }
        } else null
    }

    companion object {
        /**
         * Used as the log tag for the custom quick-status count.
         */
        private const val TAG = "ZohoCliq"
    }

    /**
     * A successful response returns Success even when its data is null; the store is only updated
     * when data is present.
     */
    override suspend fun checkIn(cliqUser: CliqUser, location: GeoLocationData?): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = RemoteWorkRemoteDataSource.remoteCheckIn(cliqUser, location)
            val success = result.status == APIResult.Status.SUCCESS
            if (success) {
                // The server's check-in details replace the stored ones, so the check-in flow read
                // by getCheckInData can pick up the new state.
                result.data?.let {
                    remoteWorkLocalDataSource.updateCheckInOutDetails(cliqUser, it)
                }
                OneShotResult.Success()
            } else {
                // A failure with no error object falls back to the generic failure string.
                result.error?.let {
                    when {
                        it.code == "module_disabled_by_admin" -> {
                            OneShotResult.Failure(UiText.StringResource(R.string.remote_work_module_disabled))
                        }

                        it.code == "attendance_location_required" -> {
                            // The location-required flag is set in the local store before the
                            // failure is returned. The store therefore records that location is
                            // needed even though this check-in did not go through. The message
                            // falls back to an empty string when the server sends none.
                            remoteWorkLocalDataSource.updateLocation(cliqUser, true)
                            OneShotResult.Failure(UiText.DynamicString(it.message ?: ""))
                        }

                        // Any other error code with a non-empty message shows the server's text as
                        // is.
                        !it.message.isNullOrEmpty() -> {
                            OneShotResult.Failure(UiText.DynamicString(it.message))
                        }

                        else -> OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
                    }
                } ?: OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
            }
        }

    }

    /**
     * Mirrors checkIn but passes a second argument to Failure. That argument is the error code
     * only for attendance_location_required and null in every other case, so callers can tell that
     * failure apart.
     */
    override suspend fun checkOut(cliqUser: CliqUser, location: GeoLocationData?): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = RemoteWorkRemoteDataSource.remoteCheckOut(cliqUser, location)
            val success = result.status == APIResult.Status.SUCCESS
            if (success) {
                result.data?.let {
                    remoteWorkLocalDataSource.updateCheckInOutDetails(cliqUser, it)
                }
                OneShotResult.Success()
            } else {
                result.error?.let {
                    when {
                        it.code == "module_disabled_by_admin" -> {
                            OneShotResult.Failure(UiText.StringResource(R.string.remote_work_module_disabled), null)
                        }

                        it.code == "attendance_location_required" -> {
                            remoteWorkLocalDataSource.updateLocation(cliqUser, true)
                            OneShotResult.Failure(UiText.DynamicString(it.message ?: ""), it.code)
                        }

                        !it.message.isNullOrEmpty() -> {
                            OneShotResult.Failure(UiText.DynamicString(it.message), null)
                        }

                        else -> OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed), null)
                    }
                } ?: OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed), null)
            }
        }
    }

    /**
     * Sends the code's value and the message. On success, only the statusDetails part of the
     * response is stored, and only if it is non-null.
     */
    override suspend fun updateStatus(
        cliqUser: CliqUser,
        code: QuickStatus.Code,
        message: String,
    ): OneShotResult {
        // Unlike check-in and check-out, this mapping has no location-required branch, so such an
        // error is shown through its message or the generic string.
        return withContext(Dispatchers.IO) {
            val result = RemoteWorkRemoteDataSource.updateStatus(
                cliqUser = cliqUser, code = code.value, message = message,
            )
            val success = result.status == APIResult.Status.SUCCESS
            if (success) {
                result.data?.statusDetails?.let {
                    remoteWorkLocalDataSource.updateStatus(cliqUser, it)
                }
                OneShotResult.Success()
            } else {
                result.error?.let {
                    when {
                        it.code == "module_disabled_by_admin" -> {
                            OneShotResult.Failure(UiText.StringResource(R.string.remote_work_module_disabled))
                        }

                        !it.message.isNullOrEmpty() -> {
                            OneShotResult.Failure(UiText.DynamicString(it.message))
                        }

                        else -> OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
                    }
                } ?: OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
            }
        }
    }

    /**
     * Sets a status that ends at the given expiry, passing code, expiry and message to the server.
     */
    override suspend fun updateTimedStatus(
        cliqUser: CliqUser,
        code: QuickStatus.Code,
        expiry: Long,
        message: String,
    ): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = RemoteWorkRemoteDataSource.updateTimeOutStatus(
                cliqUser = cliqUser, code = code.value, expiry = expiry, message = message
            )
            val success = result.status == APIResult.Status.SUCCESS
            if (success) {
                // The stored timed status is written from the request's own values rather than
                // from the response body, so it matches exactly what was sent.
                remoteWorkLocalDataSource.updateTimedStatus(cliqUser, code.value, expiry, message)
                OneShotResult.Success()
            } else {
                result.error?.let {
                    when {
                        it.code == "module_disabled_by_admin" -> {
                            OneShotResult.Failure(UiText.StringResource(R.string.remote_work_module_disabled))
                        }

                        !it.message.isNullOrEmpty() -> {
                            OneShotResult.Failure(UiText.DynamicString(it.message))
                        }

                        else -> OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
                    }
                } ?: OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
            }
        }
    }

    /**
     * Clears the timed status on the server and then removes the local copy. The local data is
     * kept when the server call fails.
     */
    override suspend fun deleteTimedStatus(cliqUser: CliqUser): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = RemoteWorkRemoteDataSource.deleteTimedStatus(cliqUser)
            val success = result.status == APIResult.Status.SUCCESS
            if (success) {
                remoteWorkLocalDataSource.deleteTimedStatusData(cliqUser)
                OneShotResult.Success()
            } else {
                result.error?.let {
                    when {
                        it.code == "module_disabled_by_admin" -> {
                            OneShotResult.Failure(UiText.StringResource(R.string.remote_work_module_disabled))
                        }

                        !it.message.isNullOrEmpty() -> {
                            OneShotResult.Failure(UiText.DynamicString(it.message))
                        }

                        else -> OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
                    }
                } ?: OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
            }
        }
    }

    /**
     * Pulls the user's attendance details and inserts or updates them locally. Failures and null
     * data are ignored without any result, so callers cannot tell whether a sync happened.
     */
    override suspend fun syncRemoteWorkData(cliqUser: CliqUser) {
        withContext(Dispatchers.IO) {
            val result = RemoteWorkRemoteDataSource.getUserAttendanceDetails(cliqUser)
            if (result.status == APIResult.Status.SUCCESS) {
                result.data?.let { remoteWork ->
                    remoteWorkLocalDataSource.insertOrUpdateRemoteData(cliqUser, remoteWork)
                }
            }
        }
    }

    /**
     * Returns true when the local lookup by code and message finds an entry. The lookup is moved
     * to Dispatchers.IO because it reads the store and uses the shared Gson instance.
     */
    override suspend fun isQuickStatus(cliqUser: CliqUser, sCode: Int, sMsg: String): Boolean {
        return withContext(Dispatchers.IO) {
            val quickStatus = remoteWorkLocalDataSource.getQuickStatus(cliqUser, RetrofitBuilder.gson, sCode, sMsg)
            quickStatus != null
        }
    }

    /**
     * Only calls the server. No local data changes on success, and errors use the same
     * module-disabled, message and generic mapping as the status calls.
     */
    override suspend fun deleteProfilePhoto(cliqUser: CliqUser): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = RemoteWorkRemoteDataSource.deleteProfilePhoto(cliqUser)
            val success = result.status == APIResult.Status.SUCCESS
            if (success) {
                OneShotResult.Success()
            } else {
                result.error?.let {
                    when {
                        it.code == "module_disabled_by_admin" -> {
                            OneShotResult.Failure(UiText.StringResource(R.string.remote_work_module_disabled))
                        }

                        !it.message.isNullOrEmpty() -> {
                            OneShotResult.Failure(UiText.DynamicString(it.message))
                        }

                        else -> OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
                    }
                } ?: OneShotResult.Failure(UiText.StringResource(R.string.chat_emptystate_failed))
            }
        }
    }
}
