/*
 * Keeps the local call history tables in step with the server and serves them to the calls screens
 * as flows and counts. The sync and fetch methods ask CallsRemoteSource for a page of calls,
 * participants or ongoing calls. Each then hands the response to a storing helper on a new IO
 * coroutine and returns a Result at once, without waiting for the write. Paging state lives in
 * four end-reached flags kept through CallApiPref: syncCalls can clear the tables and reset all
 * four, and both syncCalls and fetchCalls set a tab's flag when a page comes back short. Read
 * methods wrap the local data source's flows in mapping flows, and the ...ForType counts skip call
 * types whose feature is off in the module config.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.domain.entities.getCalendarDate
import com.zoho.cliq.chatclient.calendar.domain.entities.getDateText
import com.zoho.cliq.chatclient.calls.CallApiPref
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity
import com.zoho.cliq.chatclient.calls.data.remote.CallsRemoteSource
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toDomainEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toOngoingCallsEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.calls.data.remote.entities.CallsResponse
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import com.zoho.cliq.chatclient.calls.domain.entities.CallsData
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupVideoCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrimeTimeEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isVideoCallEnabled
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.utils.CalendarUtility
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.calls.data.repository.fetchCalls as storeFetchedCalls
import com.zoho.cliq.chatclient.calls.data.repository.fetchLiveEventParticipants as storeLiveEventParticipantsResponse
import com.zoho.cliq.chatclient.calls.data.repository.fetchMissedOrMeetingCalls as storeFetchedEventCalls
import com.zoho.cliq.chatclient.calls.data.repository.fetchParticipants as storeParticipantsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Implements BaseCallsRepository over a local data source passed in and a remote source it creates
 * itself. Because localDataSource is internal, code in the same module, such as the helpers and
 * flows handed this repository, can use it.
 */
class CallsRepository(
    internal val localDataSource: CallsLocalDataSource
) : BaseCallsRepository {

    /**
     * Read once when the repository is built and never updated, since it is a val. Every remote
     * request here, the logging, and most local queries use this user.
     */
    val currentUser: CliqUser = CommonUtil.getCurrentUser()
    private val callsRemoteSource = CallsRemoteSource()
    /**
     * Only removeOngoingCall, insertOngoingCall and clearOngoingCalls launch on this scope. The
     * sync and fetch methods launch on fresh scopes instead, so cancelling this one would not stop
     * their stores.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Requests one page for the tab with from set to fromTime, where null sends no start. It
     * returns the page size. Storing runs on a separate coroutine, so the local tables may not yet
     * hold the page when the Result arrives.
     */
    override suspend fun syncCalls(
        callTabType: CallTabType,
        fromTime: Long?
    ): Result<Int?> {
        val response = callsRemoteSource.getCalls(
            cliqUser = currentUser,
            callTabType = callTabType,
            from = fromTime
        )
        // A failed request stores nothing and leaves every end-reached flag as it was.
        if (!response.isSuccessFul) {
            return Result(Result.Status.ERROR, null, null)
        }
        // This is null when the body or its list is missing, and each check below treats null as
        // 0.
        val callCount = response.data?.data?.size


        when (callTabType) {
            CallTabType.All -> {
                // When a sync from a known time returns 100 or more calls, the calls and
                // participants tables are cleared in this coroutine before the store is launched.
                // Example: fromTime set and 120 calls leads to a clear and then
                // storeAllCallsAfterClear. With 40 calls, storeAllCalls runs with no clearing.
                if (fromTime != null && (callCount ?: 0) >= 100) {
                    localDataSource.clearCalls()
                    localDataSource.clearParticipants()
                    CoroutineScope(Dispatchers.IO).launch {
                        storeAllCallsAfterClear(response, callTabType = callTabType)
                    }

                    // After the tables are emptied, all four tabs' end-reached flags go back to
                    // false, not only this tab's, because the event branch clears the same tables.
                    CallApiPref.writeStatus(ALL_CALL_END_STATUS, false)
                    CallApiPref.writeStatus(EVENT_END_STATUS, false)
                    CallApiPref.writeStatus(LIVE_EVENT_END_STATUS, false)
                    CallApiPref.writeStatus(MISSED_CALL_END_STATUS, false)
                } else {
                    // Here rows are added without clearing, and the page is stored whether or not
                    // it turns out to be the last one.
                    CoroutineScope(Dispatchers.IO).launch {
                        storeAllCalls(response, callTabType = callTabType)
                    }
                    // Only a first load, with no fromTime, that comes back short marks the All
                    // tab's end as reached. Example: fromTime null with 40 calls sets the flag to
                    // true. fromTime null with 100 calls leaves it unchanged, and so does fromTime
                    // set with 40 calls.
                    if (fromTime == null && (callCount ?: 0) < 100) {
                        CallApiPref.writeStatus(ALL_CALL_END_STATUS, true)
                    }
                }

            }

            // The three event-style tabs share one path and differ only in which end-reached flag
            // a short first load sets.
            CallTabType.LiveEvents, CallTabType.Events, CallTabType.MissedCall -> {
                // This branch uses the same 100-call threshold and clear-then-launch order as the
                // All branch.
                if (fromTime != null && (callCount ?: 0) >= 100) {
                    localDataSource.clearCalls()
                    localDataSource.clearParticipants()
                    CoroutineScope(Dispatchers.IO).launch {
                        // Only the after-clear store is launched here, mirroring the All branch,
                        // after the shared tables were cleared.
                        storeEventCallsAfterClear(response, callTabType = callTabType)
                    }
                    CallApiPref.writeStatus(ALL_CALL_END_STATUS, false)
                    CallApiPref.writeStatus(EVENT_END_STATUS, false)
                    CallApiPref.writeStatus(LIVE_EVENT_END_STATUS, false)
                    CallApiPref.writeStatus(MISSED_CALL_END_STATUS, false)
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        storeEventCalls(response, callTabType = callTabType)
                    }
                    // The inner else can only be MissedCall, because the outer branch admits just
                    // these three tabs.
                    if (fromTime == null && (callCount ?: 0) < 100) {
                        when (callTabType) {
                            CallTabType.Events -> {
                                CallApiPref.writeStatus(EVENT_END_STATUS, true)
                            }

                            CallTabType.LiveEvents -> {
                                CallApiPref.writeStatus(LIVE_EVENT_END_STATUS, true)
                            }

                            else -> {
                                CallApiPref.writeStatus(MISSED_CALL_END_STATUS, true)
                            }
                        }
                    }
                }
            }

            else -> {}
        }

        // Tabs outside the two branches store nothing, yet they still report SUCCESS with the page
        // size.
        return Result(Result.Status.SUCCESS, callCount, null)
    }

    // Storing a synced page: the All tab writes the calls table, the other tabs the missed and
    // meeting calls table. After a large gap has cleared the tables, the page must carry data.
    private suspend fun storeAllCallsAfterClear(response: APIResult<out CallsResponse?, out APIErrorResponse?>, callTabType: CallTabType) =
        CallsRepositoryStoreAllCallsAfterClear(this, response, callTabType).sync()

    /**
     * These are the non-clearing counterparts of the after-clear stores. Each builds a helper
     * object for this one page and runs its sync. The helpers take the response before the
     * repository, while the after-clear ones take the repository first.
     */
    private suspend fun storeAllCalls(response: APIResult<out CallsResponse?, out APIErrorResponse?>, callTabType: CallTabType) =
        CallsRepositoryStoreAllCalls(response, this, callTabType).sync()

    private suspend fun storeEventCallsAfterClear(response: APIResult<out CallsResponse?, out APIErrorResponse?>, callTabType: CallTabType) =
        CallsRepositoryStoreEventCallsAfterClear(this, response, callTabType).sync()

    private suspend fun storeEventCalls(response: APIResult<out CallsResponse?, out APIErrorResponse?>, callTabType: CallTabType) =
        CallsRepositoryStoreEventCalls(response, this, callTabType).sync()

    /**
     * Pages backwards by asking for calls up to toTime with no from bound, and stores them without
     * clearing anything. Unlike syncCalls, any short page sets the tab's end flag, not only a
     * first load.
     */
    override suspend fun fetchCalls(
        callTabType: CallTabType,
        toTime: Long?
    ): Result<Int?> {
        // Sends to as the bound and leaves from null, while syncCalls sends only from.
        val response = callsRemoteSource.getCalls(
            cliqUser = currentUser,
            callTabType = callTabType,
            to = toTime,
            from = null
        )
        if (!response.isSuccessFul) {
            return Result(Result.Status.ERROR, null, null)
        }
        val callCount = response.data?.data?.size

        when (callTabType) {
            CallTabType.All -> {
                CoroutineScope(Dispatchers.IO).launch {
                    // This package-level store is imported under another name, and it runs on its
                    // own coroutine after this method has returned.
                    storeFetchedCalls(response, callTabType = callTabType)
                }
                // A missing list counts as 0, so an empty or bodiless success also marks the end.
                // Example: 37 calls sets the flag, while 100 calls leaves it unchanged.
                if ((callCount ?: 0) < 100) {
                    CallApiPref.writeStatus(ALL_CALL_END_STATUS, true)
                }

            }

            CallTabType.LiveEvents, CallTabType.Events, CallTabType.MissedCall -> {
                CoroutineScope(Dispatchers.IO).launch {
                    storeFetchedEventCalls(response, callTabType = callTabType)
                }
                if ((callCount ?: 0) < 100) {
                    when (callTabType) {
                        CallTabType.Events -> {
                            CallApiPref.writeStatus(EVENT_END_STATUS, true)
                        }

                        CallTabType.LiveEvents -> {
                            CallApiPref.writeStatus(LIVE_EVENT_END_STATUS, true)
                        }

                        else -> {
                            CallApiPref.writeStatus(MISSED_CALL_END_STATUS, true)
                        }
                    }
                }
            }

            else -> {}
        }
        return Result(Result.Status.SUCCESS, callCount, null)
    }

    /**
     * Loads the participants of the call with this nrsId. On success the store is launched and
     * SUCCESS returned at once, so a getParticipants read right afterwards may not see the rows
     * yet.
     */
    override suspend fun fetchParticipants(nrsId: String): Result<Unit?> {
        val response = callsRemoteSource.getParticipants(
            cliqUser = currentUser,
            nrsId = nrsId
        )
        if (response.isSuccessFul) {
            CoroutineScope(Dispatchers.IO).launch {
                storeParticipantsResponse(remoteResponse = response, nrsId = nrsId)
            }
            return Result(Result.Status.SUCCESS, null, null)
        }
        return Result(Result.Status.ERROR, null, null)
    }

    /**
     * Follows the same shape as fetchParticipants, keyed by the live event's sessionId, with
     * nothing stored on failure.
     */
    override suspend fun fetchLiveEventParticipants(sessionId: String): Result<Unit?> {
        val response = callsRemoteSource.getLiveEventParticipants(
            cliqUser = currentUser,
            sessionId = sessionId
        )
        if (response.isSuccessFul) {
            CoroutineScope(Dispatchers.IO).launch {
                storeLiveEventParticipantsResponse(
                    remoteResponse = response,
                    sessionId = sessionId
                )
            }
            return Result(Result.Status.SUCCESS, null, null)
        }
        return Result(Result.Status.ERROR, null, null)
    }

    /**
     * Replaces the stored ongoing-calls list with the server's current one. A failed request
     * empties the list rather than keeping the entries from an earlier fetch.
     */
    override suspend fun fetchOngoingCalls() {
        val response = callsRemoteSource.getOngoingCalls(
            cliqUser = currentUser
        )
        // Diagnostic logging runs only when level 4 logs are enabled. The first entry records the
        // API outcome before any local table changes.
        val levelFourLogsEnabled =
            ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.isLevel4LogsEnabled()

        if(levelFourLogsEnabled){
            PNSEvent.log(
                currentUser,
                LogType.CONNECT,
                LogPurposes.fetchOngoingCalls(LogPurposes.IS_API_SUCCESS, LogPurposes.RESPONSE_CODE)
            ) { builder ->
                builder.addStatus(response.isSuccessFul)
                // The response code goes into the log entry through addCount.
                builder.addCount(response.responseCode)
            }
        }

        if (!response.isSuccessFul) {
            // This uses clearOngoingCalls2, the same call as the success path, not the
            // clearOngoingCalls that the public clearOngoingCalls() runs.
            localDataSource.clearOngoingCalls2()
            return
        }
        // The mapper is called on a possibly null list. The table is then cleared and refilled, so
        // it ends up holding only this response's calls.
        val ongoingCalls = response.data?.data.toOngoingCallsEntity()
        localDataSource.clearOngoingCalls2()
        localDataSource.insertOngoingCalls(ongoingCalls)

        if(levelFourLogsEnabled){
            PNSEvent.log(currentUser, LogType.CONNECT, LogPurposes.fetchOngoingCalls(LogPurposes.CALL_LIST_SIZE)) { builder ->
                builder.addLength(ongoingCalls.size)
            }
        }
    }

    /**
     * Returns 0 both on a failed request and on a missing body or count, so a caller cannot tell a
     * failure from having no missed calls.
     */
    override suspend fun fetchMissedCallCount(): Int {
        val response = callsRemoteSource.getMissedCallsCount(cliqUser = currentUser)
        if (response.isSuccessFul) {
            val missedCallCountResponse = response.data
            return missedCallCountResponse?.data?.missedCallCount ?: 0
        }
        return 0
    }

    /**
     * The response is neither checked nor returned, and no local row changes here.
     */
    override suspend fun updateMissedCallStatusAsRead() {
        callsRemoteSource.updateMissedCallStatusAsRead(cliqUser = currentUser)
    }

    /**
     * Builds the All-tab flow. The five feature flags are read once here and passed as plain
     * values into CallsRepositoryGetCallsInlinedMap1Flow, so the flow keeps this call's settings,
     * and CallsDataFlow then maps the rows with the user and name config. The try guards only this
     * setup, such as a null current user failing at !!; errors raised while the flow is collected
     * reach the collector.
     */
    override fun getCalls(): Flow<List<CallsDataWithHeader>> {
        try {
            val cliqUser = CommonUtil.getCurrentUser()!!
            val moduleConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig
            val isPrimeTimeEnabled = moduleConfig.isPrimeTimeEnabled()
            val isGroupAudioCallEnabled = moduleConfig.isGroupAudioCallEnabled()
            val isGroupVideoCallEnabled = moduleConfig.isGroupVideoCallEnabled()
            val isVideoCallEnabled = moduleConfig.isVideoCallEnabled()
            val isAudioCallEnabled = moduleConfig.isAudioCallEnabled()
            val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
            return CallsDataFlow(
                CallsRepositoryGetCallsInlinedMap1Flow(
                    localDataSource.getCalls(),
                    liveEventEnabled = isPrimeTimeEnabled,
                    isAudioMeetingEnabled = isGroupAudioCallEnabled,
                    isVideoMeetingEnabled = isGroupVideoCallEnabled,
                    isAudioCallEnabled = isAudioCallEnabled,
                    isVideoCallEnabled = isVideoCallEnabled
                ), cliqUser, userNameConfig
            )
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return emptyFlow()
        }
    }

    /**
     * Counts the rows of getCallsWithType, one call type per row, and skips types whose feature is
     * disabled. Types not listed always count. Example: LiveEvent, AudioCall and an unlisted type
     * with prime time off gives 2.
     */
    override fun getCallsCountForType(): Int {
        val moduleConfig = ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig
        val isPrimeTimeEnabled = moduleConfig.isPrimeTimeEnabled()
        val isGroupAudioCallEnabled = moduleConfig.isGroupAudioCallEnabled()
        val isGroupVideoCallEnabled = moduleConfig.isGroupVideoCallEnabled()
        val isVideoCallEnabled = moduleConfig.isVideoCallEnabled()
        val isAudioCallEnabled = moduleConfig.isAudioCallEnabled()
        val callList = localDataSource.getCallsWithType()
        var callCount = 0
        callList.forEach { callType ->
            val disabled = when (callType) {
                CallTypes.LiveEvent.type -> !isPrimeTimeEnabled
                CallTypes.AudioMeeting.type -> !isGroupAudioCallEnabled
                CallTypes.VideoMeeting.type -> !isGroupVideoCallEnabled
                CallTypes.AudioCall.type -> !isAudioCallEnabled
                CallTypes.VideoCall.type -> !isVideoCallEnabled
                else -> false
            }
            if (disabled) return@forEach
            callCount+=1
        }
        return callCount
    }

    /**
     * Applies the same feature filter as getCallsCountForType to the missed-call type list.
     */
    override fun getMissedCallsCountForType(): Int {
        val moduleConfig = ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig
        val isPrimeTimeEnabled = moduleConfig.isPrimeTimeEnabled()
        val isGroupAudioCallEnabled = moduleConfig.isGroupAudioCallEnabled()
        val isGroupVideoCallEnabled = moduleConfig.isGroupVideoCallEnabled()
        val isVideoCallEnabled = moduleConfig.isVideoCallEnabled()
        val isAudioCallEnabled = moduleConfig.isAudioCallEnabled()
        val callList = localDataSource.getMissedCallCountWithType()
        var callCount = 0
        callList.forEach { callType ->
            val disabled = when (callType) {
                CallTypes.LiveEvent.type -> !isPrimeTimeEnabled
                CallTypes.AudioMeeting.type -> !isGroupAudioCallEnabled
                CallTypes.VideoMeeting.type -> !isGroupVideoCallEnabled
                CallTypes.AudioCall.type -> !isAudioCallEnabled
                CallTypes.VideoCall.type -> !isVideoCallEnabled
                else -> false
            }
            if (disabled) return@forEach
            callCount+=1
        }
        return callCount
    }

    /**
     * Applies the same feature filter to the event type list.
     */
    override fun getEventsCountForType(): Int {
        val moduleConfig = ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig
        val isPrimeTimeEnabled = moduleConfig.isPrimeTimeEnabled()
        val isGroupAudioCallEnabled = moduleConfig.isGroupAudioCallEnabled()
        val isGroupVideoCallEnabled = moduleConfig.isGroupVideoCallEnabled()
        val isVideoCallEnabled = moduleConfig.isVideoCallEnabled()
        val isAudioCallEnabled = moduleConfig.isAudioCallEnabled()
        val callList = localDataSource.getEventsCountWithType()
        var callCount = 0
        callList.forEach { callType ->
            val disabled = when (callType) {
                CallTypes.LiveEvent.type -> !isPrimeTimeEnabled
                CallTypes.AudioMeeting.type -> !isGroupAudioCallEnabled
                CallTypes.VideoMeeting.type -> !isGroupVideoCallEnabled
                CallTypes.AudioCall.type -> !isAudioCallEnabled
                CallTypes.VideoCall.type -> !isVideoCallEnabled
                else -> false
            }
            if (disabled) return@forEach
            callCount+=1
        }
        return callCount
    }

    /**
     * Applies the same feature filter to the live event type list.
     */
    override fun getLiveEventsCountForType(): Int {
        val moduleConfig = ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig
        val isPrimeTimeEnabled = moduleConfig.isPrimeTimeEnabled()
        val isGroupAudioCallEnabled = moduleConfig.isGroupAudioCallEnabled()
        val isGroupVideoCallEnabled = moduleConfig.isGroupVideoCallEnabled()
        val isVideoCallEnabled = moduleConfig.isVideoCallEnabled()
        val isAudioCallEnabled = moduleConfig.isAudioCallEnabled()
        val callList = localDataSource.getLiveEventsCountWithType()
        var callCount = 0
        callList.forEach { callType ->
            val disabled = when (callType) {
                CallTypes.LiveEvent.type -> !isPrimeTimeEnabled
                CallTypes.AudioMeeting.type -> !isGroupAudioCallEnabled
                CallTypes.VideoMeeting.type -> !isGroupVideoCallEnabled
                CallTypes.AudioCall.type -> !isAudioCallEnabled
                CallTypes.VideoCall.type -> !isVideoCallEnabled
                else -> false
            }
            if (disabled) return@forEach
            callCount++
        }
        return callCount
    }

    /**
     * Takes the user from its caller rather than reading the current user. Setup errors give an
     * empty flow, as in getCalls.
     */
    override fun getEvents(cliqUser: CliqUser): Flow<List<CallsDataWithHeader>> {
        try {
            val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
            return EventsDomainFlow(EventsByDateFlow(localDataSource.getEvents()), cliqUser, userNameConfig)
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return emptyFlow()
        }
    }

    /**
     * Groups stored live events by date before mapping them with the current user and name config.
     */
    override fun getLiveEvents(): Flow<List<CallsDataWithHeader>> {
        try {
            val cliqUser = CommonUtil.getCurrentUser()!!
            val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
            return LiveEventsMapFlow(LiveEventsByDateFlow(localDataSource.getLiveEvents()), cliqUser, userNameConfig)
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return emptyFlow()
        }
    }

    /**
     * The query is keyed by the zuid of currentUser, while the mapping uses the user read on this
     * call.
     */
    override fun getMissedCalls(): Flow<List<CallsDataWithHeader>> {
        try {
            val cliqUser = CommonUtil.getCurrentUser()!!
            val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
            return MissedCallsMapFlow(MissedCallsGroupFlow(localDataSource.getMissedCalls(currentUser.zuid)), cliqUser, userNameConfig)
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return emptyFlow()
        }
    }

    /**
     * These are raw stored counts with no feature filtering, unlike the ...ForType methods.
     */
    override fun getCallsCount(): Int {
        return localDataSource.getCallsCount()
    }

    override fun getMissedCallsCount(): Int {
        return localDataSource.getMissedCallCount()
    }

    override fun getEventsCount(): Int {
        return localDataSource.getEventsCount()
    }

    override fun getLiveEventsCount(): Int {
        return localDataSource.getLiveEventsCount()
    }

    override fun getParticipantsCount(nrsId: String): Int {
        return localDataSource.getParticipantsCount(nrsId)
    }

    override fun getLiveEventParticipantCount(sessionId: String): Int {
        return localDataSource.getLiveEventParticipantsCount(sessionId)
    }

    /**
     * Passes this repository into the flow along with the name config read at this call.
     */
    override fun getParticipants(nrsId: String): Flow<List<ParticipantWithHeader>> {
        val userNameConfig = ContactsDataHelper.getUserNameConfig(currentUser)
        return ParticipantsHeaderFlow(localDataSource.getParticipants(nrsId), userNameConfig, this)
    }

    override fun getLiveEventParticipants(sessionId: String): Flow<List<ParticipantWithHeader>> {
        val userNameConfig = ContactsDataHelper.getUserNameConfig(currentUser)
        return ParticipantsMapFlow(localDataSource.getLiveEventParticipants(sessionId), userNameConfig, this)
    }

    override fun getOngoingCalls(): Flow<List<OngoingCall>> {
        return OngoingCallsMapFlow(localDataSource.getOngoingCalls())
    }

    /**
     * Fire and forget on the repository's scope: the delete, insert or clear may not have run yet
     * when these methods return.
     */
    override fun removeOngoingCall(callId: String) {
        coroutineScope.launch(Dispatchers.IO) {
            localDataSource.deleteCall(callId)
        }
    }

    override fun insertOngoingCall(ongoingCallsEntity: List<OngoingCallsEntity>) {
        coroutineScope.launch(Dispatchers.IO) {
            localDataSource.insertOngoingCalls(ongoingCallsEntity)
        }
    }

    /**
     * Calls the data source's clearOngoingCalls, a different method from the clearOngoingCalls2
     * that fetchOngoingCalls uses.
     */
    override fun clearOngoingCalls() {
        coroutineScope.launch(Dispatchers.IO) {
            localDataSource.clearOngoingCalls()
        }
    }

    /**
     * Returns one day of one-to-one history with userID, keyed by display date text. The day is
     * the one containing startTime, bounded as CalendarUtility computes its start and end. The
     * missed tab reads only calls where userID called the current user, and every other tab reads
     * all one-to-one calls with that user.
     */
    suspend fun getCallHistoryForOneDay(
        startTime: Long,
        tabType: CallTabType,
        userID: String?
    ): Map<String, List<CallsData>> {
        // Without a contact there is no one-to-one history to match, as a query on a null id
        // would match no row.
        if (userID == null) return emptyMap()
        val userNameConfig = ContactsDataHelper.getUserNameConfig(currentUser)
        val calls = if (tabType == CallTabType.MissedCall) { //data for particular date - for missed tab
            val startingTimeOfDay = CalendarUtility.getStartingTimeOfDay(startTime)
            val endTimeOfDay = CalendarUtility.getEndTimeOfDay(startTime)
            localDataSource.getMissedCallHistoryOfUserForADay(
                fromTime = startingTimeOfDay,
                toTime = endTimeOfDay,
                calleeID = currentUser.zuid,
                callerID = userID
            )
        } else {
            val startingTimeOfDay = CalendarUtility.getStartingTimeOfDay(startTime) //starting time of the date
            val endTimeOfDay = CalendarUtility.getEndTimeOfDay(startTime) //end time of the date
            localDataSource.getCallHistoryOneToOneCallForADay(
                fromTime = startingTimeOfDay,
                toTime = endTimeOfDay,
                userID = userID
            )
        }

        //groups the calls by their date text
        val groupedMap = calls.groupBy { entity ->
            val calendarTime = getCalendarDate(entity.startTime)
            // groupBy keeps keys in the order their first call appears in the query result, and an
            // empty day gives an empty map.
            calendarTime.getDateText(CliqSdk.getAppContext(), false, false)
        }.mapValues { (_, entities) ->
            entities.mapNotNull {
                // mapNotNull drops calls the mapper turns into null, so a date key can be left
                // with an empty list.
                it.toDomainEntity(currentUser,userNameConfig)
            }
        }

        return groupedMap
    }

    /**
     * Passes the given user, not currentUser, to ContactsDataHelper, where any search filtering is
     * done.
     */
    fun getAllContactList(
        cliqUser: CliqUser,
        searchStr: String?,
        includeDeptAndDesignation: Boolean = false
    ): List<Contact> {
        return ContactsDataHelper.getContacts(
            cliqUser,
            searchStr,
            includeDeptAndDesignation
        )
    }

    /**
     * Looks up the description for currentUser.
     */
    fun getBotDescription(botID: String): String? {
        return BotServiceUtil.getBotDescription(currentUser, botID)
    }

    /**
     * Preference keys for the per-tab end-reached flags, written through CallApiPref by syncCalls
     * and fetchCalls. The clearing path in syncCalls sets all four back to false together.
     */
    companion object{
        private const val MISSED_CALL_END_STATUS = "isMissedCallEndReached"
        private const val LIVE_EVENT_END_STATUS = "isLiveEventsEndReached"
        private const val EVENT_END_STATUS = "isEventsEndReached"
        private const val ALL_CALL_END_STATUS = "isAllCallEndReached"
    }
}
