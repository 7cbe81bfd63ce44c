/*
 * Coordinates calendar syncing for the chat client. A singleton holds one CalendarEventRepository,
 * built from Hilt entry-point bindings in updateCurrentUser, and sends sync and settings calls to
 * it on an IO coroutine scope. Refresh requests travel as zuid strings through a PublishSubject,
 * throttled to at most one pass per 15 seconds. Its subscriber resolves the user and calls
 * refresh, which runs one event-sync job at a time and publishes loading and synced states through
 * StateFlows. invalidateSync clears those states and the settings flags so the guarded syncs can
 * run again. updateCurrentUser must run first, because every repository call is a no-op while the
 * repository is null.
 */
package com.zoho.cliq.chatclient.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.CalendarEventRepoImpl
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource
import com.zoho.cliq.chatclient.calendar.domain.CalendarEventRepository
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object CalendarEventsDataHelper {

    /* Calendar Data Helper
    * This helper is used to get,refresh data and send events to the views about the calendar events*/

    internal var calendarEventRepository: CalendarEventRepository? = null

    /**
     * Carries zuid strings from notifyCalendarDataChanged to the throttled subscriber set up in
     * observeForCalendarRefreshChange.
     */
    private val calendarSyncRequestObservable: PublishSubject<String> by lazy { PublishSubject.create<String>() }
    private var subscription: Disposable? = null

    /**
     * Set only by refresh, to whether the last event sync returned OneShotResult.Success, and
     * cleared by invalidateSync.
     */
    private val _calendarEventsDataSynced = MutableStateFlow(false)
    val calendarEventsDataSynced: StateFlow<Boolean> = _calendarEventsDataSynced

    private val _isCalendarSyncLoading = MutableStateFlow(false)
    val calendarSyncLoadingState: StateFlow<Boolean> = _isCalendarSyncLoading

    /**
     * Set only by updateCalendarOpenedState and cleared by updateCurrentUser. While true,
     * notifyCalendarDataChanged forwards every request.
     */
    private var isCalendarOpened = false
    private var syncCalendarEventsJob: Job? = null

    @Synchronized
    fun updateCurrentUser(cliqUser: CliqUser) {
        Log.d("ZohoCliq", "calendarSync | CalendarEventsDataHelper | updateCurrentUser - ${cliqUser.zuid}")
        // Setup runs only while no repository exists. A later call, even for another user, only
        // writes the log line. The old subscription and job are torn down before the subscription
        // is created again.
        if (calendarEventRepository == null) {
            subscription?.dispose()
            subscription = null
            syncCalendarEventsJob?.cancel()
            syncCalendarEventsJob = null
            isCalendarOpened = false
            observeForCalendarRefreshChange()
            calendarEventRepository = getCalendarEventsRepository()
        }
    }

    private fun getCalendarEventsRepository(): CalendarEventRepository {
        return CalendarEventRepoImpl(
            getCalendarEventsLocalDataSource(CliqSdk.appContext),
            getContactLocalDataSource(CliqSdk.appContext),
            getGson(CliqSdk.appContext),
            CliqSdk.appContext
        )
    }

    @SuppressLint("CheckResult")
    @Synchronized
    private fun observeForCalendarRefreshChange() {
        if (subscription == null) {
            subscription =
                calendarSyncRequestObservable.throttleLatest(15, TimeUnit.SECONDS).subscribe {
                    val cliqUser = CommonUtil.getCurrentUser(CliqSdk.appContext, it)
                    PNSEvent.log(
                        cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                            LogPurposes.CALENDAR_EVENT,
                            LogPurposes.SUBSCRIBER,
                            LogPurposes.REFRESH
                        )
                    )
                    // If getCurrentUser returns null for this zuid, the !! throws inside the
                    // subscriber.
                    refresh(cliqUser!!)
                }
        }
    }

    /**
     *  This is used to sync calendars.
     *  It is skipped while a sync is loading or once the calendar data has been synced
     */
     fun syncCalendars(cliqUser: CliqUser) {
        // The synced check turns this into a no-op after a successful refresh, until
        // invalidateSync resets the flag.
        if(_isCalendarSyncLoading.value || calendarEventsDataSynced.value) {
            return
        }
        coroutineScope.launch {
            calendarEventRepository?.syncCalendars(cliqUser)
        }
    }

    /**
     * This syncs the calendar settings, unless they are already synced or loading
     * @param onComplete is triggered when the sync is successfully done*/
    fun syncCalendarSettings(cliqUser: CliqUser, onComplete: () -> Unit) {
        // With no network the call returns at once and onComplete is never invoked.
        if (ChatServiceUtil.isNetworkAvailable().not() || isCalendarSettingSyncLoading || isCalendarSettingSynced) {
            return
        }
        coroutineScope.launch {
            isCalendarSettingSyncLoading = true
            val response = calendarEventRepository?.syncCalendarSettings(cliqUser)
            if (response?.isSuccessFul == true) {
                onComplete()
                // Set only on success, so a failed or null response leaves it false and a later
                // call tries again.
                isCalendarSettingSynced = true
            }
            isCalendarSettingSyncLoading = false
        }
    }

    fun updateCalendarOpenedState() {
        isCalendarOpened = true
    }

    internal fun refresh(cliqUser: CliqUser) {
        Log.d("ZohoCliq", "calendarSync | CalendarEventsDataHelper | refresh")
        // Read before launching, so the coroutine logs according to the configuration at call
        // time.
        val isLevel3LogsEnabled = ClientSyncManager.getInstance(cliqUser)
            .clientSyncConfiguration.isLevel3LogsEnabled
        // Keeps a single event-sync job. Once the job finishes or is cancelled, isActive is false
        // and the next refresh may launch.
        if (syncCalendarEventsJob != null && syncCalendarEventsJob!!.isActive) {
            return
        }
        syncCalendarEventsJob = coroutineScope.launch {
            _isCalendarSyncLoading.value = true
            val result = calendarEventRepository?.syncCalendarsAndEvents(cliqUser = cliqUser)
            // A null repository yields a null result, which counts as a failure just like any
            // non-Success result.
            val isEventSyncSuccess = result is OneShotResult.Success
            Log.d("ZohoCliq", "calendarSync | CalendarEventsDataHelper | result - " + isEventSyncSuccess)
            _calendarEventsDataSynced.value = isEventSyncSuccess
            _isCalendarSyncLoading.value = false
            if (isLevel3LogsEnabled) {
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.CALENDAR_SYNC, LogPurposes.DATA_SYNC
                    )
                ) {
                    // Records the sync outcome as the custom id value, "true" or "false".
                    it.addCustomId(
                        "false",
                        isEventSyncSuccess.toString()
                    )
                }
            }
        }
    }


   /* Resets the sync state so that the calendar data is synced again*/

    fun invalidateSync(cliqUser: CliqUser) {
        val isLevel3LogsEnabled = ClientSyncManager.getInstance(cliqUser)
            .clientSyncConfiguration.isLevel3LogsEnabled
        if (isLevel3LogsEnabled) {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.INVALIDATE_SYNC,
                    LogPurposes.CALENDAR_SYNC,
                    LogPurposes.DATA_SYNC
                )
            ) {
                it.addStatus(
                    false
                )
            }
        }
        Log.d("ZohoCliq", "calendarSync | CalendarEventsDataHelper | invalidateSync")
        // Clearing both flows and both settings flags reopens the guards in syncCalendars,
        // syncCalendarSettings and refresh.
        _calendarEventsDataSynced.value = false
        _isCalendarSyncLoading.value = false
        isCalendarSettingSynced = false
        isCalendarSettingSyncLoading = false
        // Cancelling leaves the job inactive, so the next refresh starts a fresh sync instead of
        // returning early.
        syncCalendarEventsJob?.cancel()
    }

    /*
    * Requests a throttled refresh when the calendar is opened or a forced load is asked while no sync is loading
    * */
    fun notifyCalendarDataChanged(cliqUser: CliqUser, forceLoad: Boolean) {
        Log.d("ZohoCliq", "calendarSync | CalendarEventsDataHelper | notifyCalendarDataChanged | zuid - ${cliqUser.zuid} , forceLoad - $forceLoad")
        // Once the calendar is opened, every call is forwarded. Before that, a request passes only
        // with forceLoad while no sync is loading. For example, opened false, forceLoad true and
        // loading false sends the zuid.
        if (isCalendarOpened.not() && (forceLoad.not() || _isCalendarSyncLoading.value)) {
            return
        }
        calendarSyncRequestObservable.onNext(cliqUser.zuid)
    }

    /*Updates the week start stored locally*/
    fun updateWeekStart(cliqUser: CliqUser, weekStart: Int) {
        coroutineScope.launch {
            calendarEventRepository?.updateWeekStartLocally(cliqUser, weekStart)
        }
    }

    /**
     * Looks up the CalendarEventRemoteDataSource binding from the application's singleton Hilt
     * graph. The result becomes the repository's first constructor argument.
     */
    private fun getCalendarEventsLocalDataSource(appContext: Context): CalendarEventRemoteDataSource {
        return EntryPointAccessors.fromApplication(
            appContext, DataHelperEntryPoint::class.java
        ).getCalendarEventsRemoteDataSource()
    }

    /**
     * A Hilt entry point that lets this non-injected object pull singleton bindings through
     * EntryPointAccessors.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getCalendarEventsRemoteDataSource(): CalendarEventRemoteDataSource
        fun getContactsLocalDataSource(): ContactLocalDataSource
        fun getGson(): Gson
    }


    /**
     * Launches every repository call on the IO dispatcher. Callers return before the work
     * completes.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Set and cleared inside the settings coroutine, so the flag is raised only once that
     * coroutine starts running.
     */
    internal var isCalendarSettingSyncLoading = false
    internal var isCalendarSettingSynced = false

    private fun getGson(appContext: Context): Gson {
        return EntryPointAccessors.fromApplication(
            appContext, DataHelperEntryPoint::class.java
        ).getGson()
    }

    private fun getContactLocalDataSource(appContext: Context): ContactLocalDataSource {
        return EntryPointAccessors.fromApplication(
            appContext, DataHelperEntryPoint::class.java
        ).getContactsLocalDataSource()
    }
}
