/*
 * Applies do-not-disturb changes for one user and exposes the stored DND settings as flows. Each
 * write runs on the IO dispatcher, calls a remote source first and returns a OneShotResult. For
 * quiet hours, quiet days and status changes, local storage is written only after the remote call
 * succeeds, and quiet-hours or quiet-days writes then notify StatusDataHelper. Reads come only
 * from local storage, mapped to domain entities, so syncDNDSettings is the path that pulls server
 * values in.
 */
package com.zoho.cliq.chatclient.status.data

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.MobileSettingsRepository
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.RemoteWorkRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.status.data.datasources.local.StatusLocalDataSource
import com.zoho.cliq.chatclient.status.data.datasources.remote.StatusRemoteDataSource
import com.zoho.cliq.chatclient.status.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.status.data.mappers.toPreferenceEntity
import com.zoho.cliq.chatclient.status.domain.BaseDNDRepository
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietDayDetails
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietHoursDetails
import com.zoho.cliq.chatclient.status.domain.entities.DNDSettingsInfo
import com.zoho.cliq.chatclient.status.domain.entities.QuickDNDDetails
import com.zoho.cliq.chatclient.status.domain.entities.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * cliqUser is mutable and read on every call, so reassigning it makes later calls act for the new
 * user.
 */
class DNDRepository(
    var cliqUser: CliqUser
) : BaseDNDRepository {

    /**
     * Created on first use and shared by every method.
     */
    private val statusLocalDataSource by lazy { StatusLocalDataSource() }

    /**
     * Whatever the settings repository returns is passed back unchanged, so its own failure value
     * reaches the caller as is.
     */
    override suspend fun updateQuietHours(quietHoursDetails: DNDQuietHoursDetails): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = MobileSettingsRepository.updateDNDQuietHoursOrDays(
                cliqUser,
                quietHoursDetails.quietHoursIfEnabled
            )
            if (result is OneShotResult.Success){
                statusLocalDataSource.updateQuietHours(
                    cliqUser,
                    quietHoursDetails.toPreferenceEntity()
                )
                // Runs only after the local quiet-hours store has been updated, and never on
                // failure.
                StatusDataHelper.onDndHoursSettingsDataChange(cliqUser)
            }
            result
        }
    }

    override suspend fun updateQuietDays(quietDayDetails: DNDQuietDayDetails): OneShotResult {
        return withContext(Dispatchers.IO) {
            val result = MobileSettingsRepository.updateDNDQuietHoursOrDays(
                cliqUser,
                quietDays = quietDayDetails.quietDaysIfEnabled
            )
            // If the coroutine was cancelled while the remote call ran, the local store is left
            // untouched and Failure is returned, even though the server may already have taken the
            // change.
            if (result is OneShotResult.Success && isActive){
                // The copy sets isEnabled from the enabled-day list, so an empty
                // quietDaysIfEnabled stores isEnabled = false while quietDays still keeps the full
                // day selection.
                statusLocalDataSource.updateQuietDays(
                    cliqUser,
                    quietDayDetails.toPreferenceEntity()
                        .copy(
                            isEnabled = quietDayDetails.quietDaysIfEnabled.isNotEmpty(),
                            quietDays =  quietDayDetails.quietDays
                        ),
                    true
                )

                StatusDataHelper.onDndDaysSettingsDataChange(cliqUser)

                return@withContext OneShotResult.Success()
            }

            // Every non-success case ends here as a Failure with an empty message; no detail from
            // the remote call is passed on.
            return@withContext OneShotResult.Failure(
                UiText.DynamicString(
                    ""
                )
            )
        }
    }

    override suspend fun setDNDStatusForever():OneShotResult{

        return withContext(Dispatchers.IO){
            // Sets DND with a fixed message and no expiry, unlike updateTimedDNDStatus.
            val result = StatusRemoteDataSource.setStatus(
                cliqUser,
                statusCode = Status.DND.statusCode,
                statusMessage = "Do not disturb"
            )

            if (result.status == APIResult.Status.SUCCESS){
                val data = result.data

                // Each returned entry that has an objString is stored locally; null data or null
                // entries are skipped, yet the call still reports Success.
                data?.forEach {
                    it.objString?.let {
                        statusLocalDataSource.updateStatus(cliqUser,it)
                    }
                }

                return@withContext OneShotResult.Success()

            }


            return@withContext OneShotResult.Failure(
                UiText.DynamicString(
                    ""
                )
            )
        }

    }

    override suspend fun turnOffDND(): OneShotResult {
        return withContext(Dispatchers.IO){
            // The status to restore is read locally before the remote call, and its code and
            // message are sent back as the new status.
            val lastStatusMessage = statusLocalDataSource.getLastKnownStatusAndMessage(cliqUser)

            val result = StatusRemoteDataSource.setStatus(
                cliqUser,
                statusCode = lastStatusMessage.statusCode,
                statusMessage = lastStatusMessage.statusMessage
            )

            if (result.status == APIResult.Status.SUCCESS){
                val data = result.data

                data?.forEach {
                    it.objString?.let {
                        statusLocalDataSource.updateStatus(cliqUser,it)
                    }
                }

                return@withContext OneShotResult.Success()

            }


            return@withContext OneShotResult.Failure(
                UiText.DynamicString(
                    ""
                )
            )
        }
    }

    /**
     * Goes through the remote-work source and writes nothing locally, unlike the other status
     * setters in this class.
     */
    override suspend fun updateTimedDNDStatus(
        code: String,
        expiry: Long,
        message: String
    ): OneShotResult {
        return withContext(Dispatchers.IO){

            val result = RemoteWorkRemoteDataSource.updateTimeOutStatus(
                cliqUser,code = code, expiry, message = message
            )
            // Any other API status becomes a Failure with an empty message.
            if (result.status == APIResult.Status.SUCCESS){
                return@withContext OneShotResult.Success()
            }

            return@withContext OneShotResult.Failure(
                UiText.DynamicString("")
            )
        }
    }

    /**
     * Emits from local storage only; server-side changes appear after syncDNDSettings updates the
     * store.
     */
    override suspend fun getQuietDNDDays(): Flow<DNDQuietDayDetails> {
       return statusLocalDataSource.getQuietDays(
            cliqUser
        ).map { it.toDomainEntity() }
    }

    override suspend fun getQuietDNDHours(): Flow<DNDQuietHoursDetails> {
        return statusLocalDataSource.getQuietHours(
            cliqUser
        ).map { it.toDomainEntity() }
    }

    override suspend fun getQuickDND(): Flow<QuickDNDDetails> {
        return statusLocalDataSource.getQuickDNDPreference(
            cliqUser
        ).map { it.toDomainEntity(StatusUtil.isDNDStatusSet(cliqUser)) }
    }

    override suspend fun syncDNDSettings() {
        // Only triggers the fetch; nothing is returned, and any new values show up through the
        // local flows.
        MobileSettingsRepository.fetchMobilePreferences(cliqUser, doFirstUserHandling = false)
    }

    override suspend fun getQuietDNDSyncSettings(): Flow<DNDSettingsInfo> {
        // combine emits once both sources have emitted, then on any later change, pairing the
        // latest quick-DND expiry with the latest scheduled flag.
        return combine(
            statusLocalDataSource.observeDNDSettingScheduledState(cliqUser),
            statusLocalDataSource.getQuickDNDPreference(cliqUser)
        )
        { isScheduled, quickDndPref->
            DNDSettingsInfo(quickDndPref.expiryTime,isScheduled)
        }
    }
}
