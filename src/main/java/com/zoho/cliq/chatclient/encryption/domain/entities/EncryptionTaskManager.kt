/*
 * Runs one background job that switches a user's local storage between its encrypted and
 * unencrypted form. The job disconnects the real-time connection, copies preferences into new
 * files, clears cached files and databases, and records the new state. It then drops cached
 * database handles, refetches remote data, reconnects and waits for contact sync. Progress goes to
 * a state flow as a fraction built from five phase weights that sum to 1.0 (0.06 + 0.12 + 0.12 +
 * 0.35 + 0.35); callers read it through getEncryptionSwitchFlow while the job is active.
 * lockWMSFromConnecting stays raised from the start of the job until just before reconnecting, and
 * is lowered again whenever the job ends.
 */
package com.zoho.cliq.chatclient.encryption.domain.entities

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.CalendarEventsDataHelper
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContentProvider
import com.zoho.cliq.chatclient.supportmain.MainRepository
import com.zoho.cliq.chatclient.utils.AppUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.SharedPreferenceHandler
import com.zoho.cliq.chatclient.utils.chat.DownloadPeopleDataUtil
import com.zoho.cliq.chatclient.utils.chat.DownloadRemindersUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.ZohoMessenger
import java.util.concurrent.CancellationException
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Process-wide singleton, so the job, the flow and the lock flag are shared by every caller and
 * every user.
 */
internal object EncryptionTaskManager {
    private const val TAG = "EncryptionSwitch"

    /**
     * Phase weights; each phase moves the reported progress forward by its weight, so the final
     * value lands on about 1.0.
     */
    private const val GENERATING_KEYS = 0.06f
    private const val CLEARING_FILES = 0.12f
    private const val CLEARING_DATABASE = 0.12f
    private const val ENCRYPTING_CHATS = 0.35f
    private const val ENCRYPTING_CONTACTS = 0.35f

    /**
     * Handle of the running switch, read by initiateEncryptionSwitch, getEncryptionSwitchFlow and
     * isRunning to decide whether a switch is in flight.
     */
    private var _encryptionSwitchJob: Job? = null
    /**
     * The SupervisorJob keeps the scope usable after a switch job fails, so a later call can still
     * launch a new job.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Replaced at the start of each switch, so a collector of an earlier flow sees none of the new
     * run's values; callers must fetch the flow after initiating.
     */
    private var encryptionSwitchFlow: MutableStateFlow<EncryptionSwitchResult> = MutableStateFlow(EncryptionSwitchResult.Idle())

    /**
     * Readable from outside but only set here; it is true while local stores are being replaced.
     */
    var lockWMSFromConnecting: Boolean = false
        private set

    /**
     * Synchronized so the active check and the launch happen as one step, so two concurrent
     * callers cannot both start a switch. Returns false without doing anything when a switch is
     * already running, true once the job is launched.
     */
    @Synchronized
    fun initiateEncryptionSwitch(
        cliqUser: CliqUser,
        shouldEncrypt: Boolean,
        manualOperation: Boolean
    ): Boolean {
        if (_encryptionSwitchJob?.isActive == true) {
            return false
        }
        // A fresh flow starting at Idle, so values from a previous run are not replayed to new
        // collectors.
        encryptionSwitchFlow = MutableStateFlow<EncryptionSwitchResult>(EncryptionSwitchResult.Idle())
        _encryptionSwitchJob = coroutineScope.launch {
            try {
            val userId = cliqUser.zuid
            val startTime = System.currentTimeMillis()
            var currentProgress = 0f

            // Raised before disconnecting and kept up until just before connectToPEX below.
            lockWMSFromConnecting = true

            // Disconnect from wms
            updateProgress(EncryptionCurrentProgressState.GeneratingKeys, 0f)
            // The connection is dropped before any store is touched.
            CliqSdk.wmsImpl.disconnectConnection(cliqUser)

            ZohoMessenger.clearSid(cliqUser.zuid)

            // Background downloads of people and reminders are stopped before the stores are
            // cleared.
            DownloadPeopleDataUtil.instance.stopDownload()
            DownloadRemindersUtil.getInstance()?.interrupt()

            // Every async below is a child of this block, so the block returns only when all of
            // them, including fetches still running after a timeout, have finished.
            withContext(Dispatchers.IO) {
                SharedPreferenceHandler.warmUpMasterKey()

                updateProgress(EncryptionCurrentProgressState.GeneratingKeys, 0f)

                // The copy and a progress ticker run together, and awaitAll waits for both. If the
                // copy throws, the error escapes to the outer catch and the run ends as Failure.
                val copyingToPrefTime = measureTimeMillis {

                    val copyingDeferred = async {
                        PrefHelper.copyToNewPrefFiles(CliqSdk.appContext, cliqUser, shouldEncrypt)
                    }

                    awaitAll(copyingDeferred, async {
                        // The ticker adds 0.01 per tick from the current value up to the phase
                        // weight, about six ticks here. It waits 200 ms per tick while the copy
                        // runs (about 1.2 s in all) and only yields once the copy is done, so the
                        // bar keeps moving without running ahead of slow work.
                        var progress = currentProgress
                        while (progress < currentProgress + GENERATING_KEYS) {
                            updateProgress(
                                EncryptionCurrentProgressState.GeneratingKeys,
                                progress
                            )
                            progress += 0.01f

                            if (copyingDeferred.isCompleted) {
                                delay(0)
                            } else {
                                delay(200)
                            }
                        }
                    })
                }

                Log.d(TAG, "Copying prefs took ${copyingToPrefTime} ms for user $userId")

                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.ENCRYPTION_TASK_MANAGER,
                        LogPurposes.COPYING_PREF,
                        LogPurposes.ENCRYPTION_ADMIN_ENFORCED,
                        LogPurposes.ENCRYPTION_ENABLED
                    ),
                    { quickEvent ->
                        quickEvent.addTimestamp(copyingToPrefTime)
                        // In every event, the first custom id is the inverse of manualOperation
                        // and the second is the target encryption state.
                        quickEvent.addCustomId(manualOperation.not().toString())
                        quickEvent.addCustomId(shouldEncrypt.toString())
                    }
                )

                // Progress is now 0.06, the start of the file-clearing phase.
                currentProgress += GENERATING_KEYS

                updateProgress(EncryptionCurrentProgressState.ClearingFiles, currentProgress)

                val clearFileDeferred = async {
                    ImageUtils.fileCache
                        .clearEncryptionRelatedDirectories(cliqUser)
                        .collect { progress ->
                            val rawPercentage: Float =
                                currentProgress + (CLEARING_FILES * progress / 100)
                            updateProgress(
                                EncryptionCurrentProgressState.ClearingFiles,
                                rawPercentage
                            )
                        }
                }

                // Times only the wait for the collection that was already started above.
                val clearingFileTime = measureTimeMillis {
                    awaitAll(clearFileDeferred)
                }

                Log.d(TAG, "Clearing attachments took $clearingFileTime ms for user $userId")

                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.ENCRYPTION_TASK_MANAGER,
                        LogPurposes.CLEARING_FILES_TIME_TAKEN,
                        LogPurposes.ENCRYPTION_ADMIN_ENFORCED,
                        LogPurposes.ENCRYPTION_ENABLED
                    ),
                    { quickEvent ->
                        quickEvent.addTimestamp(clearingFileTime)
                        quickEvent.addCustomId(manualOperation.not().toString())
                        quickEvent.addCustomId(shouldEncrypt.toString())
                    }
                )

                currentProgress += CLEARING_FILES

                updateProgress(EncryptionCurrentProgressState.ClearingDatabases, currentProgress)

                // Written inside the async block and read after awaitAll, only for the log line.
                var sqlToRoomDbDeleted = false
                var cliqDbDeleted = false

                val clearingDatabasesTime = measureTimeMillis {
                    val clearingDatabasesDeferred: Deferred<Unit> = async {
                        // Both databases get the inverse of the target state as their second
                        // argument.
                        sqlToRoomDbDeleted = SqlToRoomDatabase.deleteDb(cliqUser, shouldEncrypt.not())
                        cliqDbDeleted = CliqDataBase.deleteDb(cliqUser, shouldEncrypt.not())
                    }

                    awaitAll(clearingDatabasesDeferred, async {
                        var progress = currentProgress
                        // Twelve ticks of 0.01, 50 ms apart while the deletion runs and 10 ms
                        // apart after it, so this phase takes at least about 0.12 s.
                        while (progress < currentProgress + CLEARING_DATABASE) {
                            updateProgress(
                                EncryptionCurrentProgressState.ClearingDatabases,
                                progress
                            )
                            progress += 0.01f

                            if (clearingDatabasesDeferred.isCompleted) {
                                delay(10)
                            } else {
                                delay(50)
                            }
                        }
                    })
                }

                Log.d(
                    TAG,
                    "Clearing databases took $clearingDatabasesTime ms for user $userId | sqlToRoomDeleted:$sqlToRoomDbDeleted | cliqDbDeleted: $cliqDbDeleted"
                )

                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.ENCRYPTION_TASK_MANAGER,
                        LogPurposes.CLEARING_DB_TIME_TAKEN,
                        LogPurposes.ENCRYPTION_ADMIN_ENFORCED,
                        LogPurposes.ENCRYPTION_ENABLED
                    ),
                    { quickEvent ->
                        quickEvent.addTimestamp(clearingDatabasesTime)
                        quickEvent.addCustomId(manualOperation.not().toString())
                        quickEvent.addCustomId(shouldEncrypt.toString())
                    }
                )

                currentProgress += CLEARING_DATABASE

                updateProgress(EncryptionCurrentProgressState.EncryptingChats, currentProgress)

                // The new state is saved only after the old stores are gone; the manual-choice
                // record is updated only for user-started switches.
                EncryptionHelper.updateEncryptionState(cliqUser.zuid, shouldEncrypt)
                if(manualOperation) {
                    EncryptionHelper.updateUserEncryptionManually(cliqUser, shouldEncrypt)
                }
                Log.d(TAG, "EncryptionTaskManager | encryptionState updated in preferences")

                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.ENCRYPTION_TASK_MANAGER,
                        LogPurposes.ENCRYPTION_STATE_UPDATED,
                        LogPurposes.ENCRYPTION_ADMIN_ENFORCED,
                        LogPurposes.ENCRYPTION_ENABLED
                    ),
                    { quickEvent ->
                        quickEvent.addCustomId(manualOperation.not().toString())
                        quickEvent.addCustomId(shouldEncrypt.toString())
                    }
                )

                // Cached database helpers and instances are dropped before getDbHelper runs, so
                // the helper opened below is built fresh instead of being the cached one from
                // before the switch.
                ZohoChatContentProvider.dbHelperList.remove(cliqUser.zuid)
                CursorUtility.resetDbInstance()

                PinDataHelper.cancelAllJobs()
                AppUtil.clearDBInstances(cliqUser)
                SharedPreferenceHandler.clearAllCache()

                ZohoChatContentProvider.getDbHelper(CliqSdk.appContext, cliqUser.zuid)

                // The four fetches run at the same time. Failures reported through onFailure go to
                // the matching log helper, so one failed fetch does not by itself stop the switch.
                val fetchChats: Deferred<Unit> = async {
                    EncryptionHelper.fetchLatestChats(cliqUser)
                        .onFailure { e ->
                            logChatsApiFailure(cliqUser, e)
                        }
                }

                val fetchThreadChats: Deferred<Unit> = async {
                    EncryptionHelper.fetchThreadChats(cliqUser)
                        .onFailure { e ->
                            logThreadChatsApiFailure(cliqUser, e)
                        }
                }

                val fetchPinChats: Deferred<Unit> = async {
                    PinDataHelper.refetchAllPinsData(cliqUser)
                        .onFailure { e ->
                            logPinChatsApiFailure(cliqUser, e)
                        }
                }

                val fetchNavTabs: Deferred<Unit> = async {
                    MainRepository.getNavigationTabs(cliqUser)
                        .onFailure { e ->
                            logNavTabsApiFailure(cliqUser, e)
                        }
                }

                val encryptingChatsDeferred = async {
                    // Thirty-five ticks: 250 ms apart while any fetch is pending (about 8.75 s)
                    // and 50 ms apart once all four are done (about 1.75 s).
                    var progress = currentProgress
                    while (progress < currentProgress + ENCRYPTING_CHATS) {
                        updateProgress(EncryptionCurrentProgressState.EncryptingChats, progress)
                        progress += 0.01f

                        if (fetchChats.isCompleted && fetchThreadChats.isCompleted && fetchPinChats.isCompleted && fetchNavTabs.isCompleted) {
                            delay(50)
                        } else {
                            delay(250)
                        }
                    }
                }

                val encryptingChatTime = measureTimeMillis {
                    try {
                        // Caps the wait at 12 s. The timeout exception is a CancellationException,
                        // so it is caught below and the switch moves on. Only this wait is
                        // cancelled; the fetches still belong to the enclosing block.
                        withTimeout(12000) {
                            awaitAll(
                                fetchChats,
                                fetchThreadChats,
                                fetchPinChats,
                                fetchNavTabs,
                                encryptingChatsDeferred,
                            )
                        }
                    } catch (e: CancellationException) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        PNSEvent.log(
                            cliqUser,
                            LogType.CONNECT,
                            LogPurposes.buildLogMessage(
                                LogPurposes.ENCRYPTION_TASK_MANAGER,
                                LogPurposes.FETCH_REMOTE,
                                LogPurposes.ENCRYPTION_ADMIN_ENFORCED,
                                LogPurposes.ENCRYPTION_ENABLED,
                                LogPurposes.TIME_OUT,
                            )
                        )
                    }
                }

                // Includes the time up to the timeout when it fires.
                Log.d(TAG, "Fetching remote data took $encryptingChatTime ms for user $userId")

                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.ENCRYPTION_TASK_MANAGER,
                        LogPurposes.FETCH_REMOTE,
                        LogPurposes.ENCRYPTION_ADMIN_ENFORCED,
                        LogPurposes.ENCRYPTION_ENABLED
                    ),
                    { quickEvent ->
                        quickEvent.addTimestamp(encryptingChatTime)
                        quickEvent.addCustomId(manualOperation.not().toString())
                        quickEvent.addCustomId(shouldEncrypt.toString())
                    }
                )

                // Progress is now 0.65.
                currentProgress += ENCRYPTING_CHATS

                updateProgress(EncryptionCurrentProgressState.EncryptingContacts, currentProgress)

                // Lowered before connectToPEX so the reconnect is not held back.
                lockWMSFromConnecting = false

                CliqSdk.wmsImpl.connectToPEX(cliqUser)

                val wmsConnect = System.currentTimeMillis()

                // Waits up to 10 seconds for the connection or the contact sync
                val wmsConnectAndContactSyncDeferred = async {
                    // Loops while the user is neither connected nor contact-synced and less than
                    // 10 s have passed since wmsConnect; either condition ending the loop is
                    // enough.
                    while (!CliqSdk.wmsImpl.isConnected(cliqUser) && !CliqSdk.wmsImpl.isContactSynced(
                            cliqUser
                        ) && System.currentTimeMillis() < (wmsConnect + 10000)
                    ) {
                        delay(100)
                    }
                }

                awaitAll(wmsConnectAndContactSyncDeferred, async {
                    var progress = currentProgress
                    // Thirty-five ticks: 250 ms apart while waiting and 40 ms apart after. If the
                    // ticks end first, the second loop polls every 20 ms and stops early once
                    // connected; awaitAll still waits for the wait coroutine, which ends within 10
                    // s.
                    while (progress < currentProgress + ENCRYPTING_CONTACTS) {
                        updateProgress(
                            EncryptionCurrentProgressState.EncryptingContacts,
                            progress
                        )
                        progress += 0.01f

                        if (wmsConnectAndContactSyncDeferred.isCompleted) {
                            delay(40)
                        } else {
                            delay(250)
                        }
                    }
                    while (wmsConnectAndContactSyncDeferred.isActive) {
                        delay(20)
                        if (CliqSdk.wmsImpl.isConnected(cliqUser)) {
                            break
                        }
                    }
                })

                // Measured from just before connecting, so it includes the ticker time as well as
                // the wait.
                val encryptingContactTime = System.currentTimeMillis() - wmsConnect

                Log.d(
                    TAG,
                    "WMS connect and contact sync took $encryptingContactTime ms for user $userId"
                )
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.ENCRYPTION_TASK_MANAGER,
                        LogPurposes.WMS_2,
                        LogPurposes.TIME_TAKEN,
                        LogPurposes.WMS_CONNECT,
                        LogPurposes.SYNC_CONTACT,
                        LogPurposes.ENCRYPTION_ADMIN_ENFORCED,
                        LogPurposes.ENCRYPTION_ENABLED
                    ),
                    { quickEvent ->
                        quickEvent.addTimestamp(encryptingContactTime)
                        // Connection and sync state at logging time, which tells whether the 10 s
                        // wait ended by success or by deadline.
                        quickEvent.addCustomId(CliqSdk.wmsImpl.isConnected(cliqUser).toString())
                        quickEvent.addCustomId(CliqSdk.wmsImpl.isContactSynced(cliqUser).toString())
                        quickEvent.addCustomId(manualOperation.not().toString())
                        quickEvent.addCustomId(shouldEncrypt.toString())
                    }
                )
                currentProgress += ENCRYPTING_CONTACTS

                // Progress is now about 1.0.
                updateProgress(EncryptionCurrentProgressState.EncryptingContacts, currentProgress)
                // Calendars are synced again only when the client sync configuration enables
                // events.
                if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isEventsAndroidEnabled) {
                    CalendarEventsDataHelper.updateCurrentUser(cliqUser)
                    CalendarEventsDataHelper.syncCalendars(cliqUser)
                }
            }
            // Counted from before the disconnect, so it covers every phase.
            val totalTime = System.currentTimeMillis() - startTime
            Log.d(TAG, "Total timeTaken to complete : $totalTime")

            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.ENCRYPTION_TASK_MANAGER,
                    LogPurposes.SUCCESS,
                    LogPurposes.TIME_TAKEN,
                    LogPurposes.ENCRYPTION_ADMIN_ENFORCED,
                    LogPurposes.ENCRYPTION_ENABLED
                ),
                { quickEvent ->
                    quickEvent.addTimestamp(totalTime)
                    quickEvent.addCustomId(manualOperation.not().toString())
                    quickEvent.addCustomId(shouldEncrypt.toString())
                }
            )

            // Success is published only after every phase has run; timeouts and fetch failures
            // still end here.
            updateSuccess()
            } catch (e: CancellationException) {
                // Rethrown so cancelling the job cancels it, instead of reporting it as Failure.
                throw e
            } catch (e: Exception) {
                // Any other error ends the run with Failure carrying the cause; progress stops
                // wherever it was.
                Log.e(TAG, Log.getStackTraceString(e))
                updateFailure(e)
            }
        }

        // Runs on every kind of completion (success, failure or cancellation), so the lock is
        // never left raised.
        _encryptionSwitchJob?.invokeOnCompletion {
            lockWMSFromConnecting = false
        }

        return true
    }

    /**
     * Unlike the other three helpers, this event is built without the exception; the cause appears
     * only in logcat.
     */
    private fun logChatsApiFailure(cliqUser: CliqUser, e: Throwable) {
        Log.d(
            TAG, "EncryptionTaskManager | chatsApiFailure | cause: $e"
        )
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildLogMessage(
                LogPurposes.ENCRYPTION_TASK_MANAGER,
                LogPurposes.FETCH_CHATS,
                LogPurposes.FAILED,
            )
        )
    }

    /**
     * Records the exception with the thread-chat fetch purpose.
     */
    private fun logThreadChatsApiFailure(cliqUser: CliqUser, e: Throwable) {
        Log.d(
            TAG, "EncryptionTaskManager | threadChatsApiFailure | cause: $e"
        )
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildExceptionLog(
                e,
                LogPurposes.ENCRYPTION_TASK_MANAGER,
                LogPurposes.FETCH_THREAD_CHATS,
                LogPurposes.FAILED,
            )
        )
    }

    /**
     * Records the exception with the pin fetch purpose.
     */
    private fun logPinChatsApiFailure(cliqUser: CliqUser, e: Throwable) {
        Log.d(
            TAG, "EncryptionTaskManager | pinChatsApiFailure | cause: $e"
        )
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildExceptionLog(
                e,
                LogPurposes.ENCRYPTION_TASK_MANAGER,
                LogPurposes.FETCH_PIN_CHATS,
                LogPurposes.FAILED,
            )
        )
    }

    /**
     * Records the exception with the navigation-tab fetch purpose.
     */
    private fun logNavTabsApiFailure(cliqUser: CliqUser, e: Throwable) {
        Log.d(
            TAG, "EncryptionTaskManager | navTabsApiFailure | cause: $e"
        )
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildExceptionLog(
                e,
                LogPurposes.ENCRYPTION_TASK_MANAGER,
                LogPurposes.FETCH_NAV_TABS,
                LogPurposes.FAILED,
            )
        )
    }

    /**
     * Writes to the flow of the current run. A StateFlow holds only the latest value, so a slow
     * collector may skip ticks.
     */
    private fun updateProgress(
        currentProgressState: EncryptionCurrentProgressState,
        progress: Float
    ) {
        encryptionSwitchFlow.value =
            EncryptionSwitchResult.InProgress(currentProgressState, progress)
    }

    /**
     * Sets the final Success value.
     */
    private fun updateSuccess() {
        encryptionSwitchFlow.value = EncryptionSwitchResult.Success()
    }

    /**
     * Sets the final Failure value with its cause.
     */
    private fun updateFailure(cause: Exception) {
        encryptionSwitchFlow.value = EncryptionSwitchResult.Failure(cause)
    }

    /**
     * Returns the live flow only while the job is active. Once the job has finished, a caller gets
     * an empty flow and never sees the Success or Failure value.
     */
    fun getEncryptionSwitchFlow(): Flow<EncryptionSwitchResult> {
        return if (_encryptionSwitchJob != null && _encryptionSwitchJob?.isActive == true) {
            encryptionSwitchFlow
        } else {
            emptyFlow()
        }
    }

    /**
     * False both before any switch has started and after one has finished.
     */
    fun isRunning(): Boolean = _encryptionSwitchJob?.isActive == true
}
