/*
 * Keeps one WMSUtil thread for each user id, plus a state flow that maps each user id to its
 * connection status. connectToPEX first checks SDK flags, the migration and encryption locks, and
 * access and sign-in rules. It then starts a new thread, resumes a held one, or tears down a stale
 * one and replaces it. holdConnection either tears down users whose status is not CONNECTED or
 * puts their thread on hold. disconnectConnection removes the thread and the stored status. A flag
 * guarded by the instance lock lets only one connectToPEX call run its body at a time, and
 * getInstance hands out a single shared instance.
 */
package com.zoho.cliq.chatclient.ui.wms

import android.content.Context
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.haveAndroidAppAccess
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.encryption.domain.entities.EncryptionTaskManager
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.PEXLibrary

import java.util.Hashtable

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class WMSConnectionHandler private constructor() {

    /**
     * Threads are keyed by zuid. Single gets and puts on the Hashtable are synchronized, but the
     * read-then-write steps in connectToPEX also take the instance lock.
     */
    private val utilList = Hashtable<String, WMSUtil>()
    /**
     * Every update replaces the whole map with a new copy, so collectors receive a fresh map
     * object and never one that is changed under them.
     */
    private val _wmsConnectionState = MutableStateFlow<Map<String, ConnectionConstants.Status>>(emptyMap())
    val wmsConnectionState: StateFlow<Map<String, ConnectionConstants.Status>> = _wmsConnectionState
    /**
     * True only while a connectToPEX call is past its gate. Concurrent calls see it and return at
     * once instead of waiting, so they are dropped, not queued.
     */
    private var isPexConnectionInitiated = false
    /**
     * update re-runs the copy-and-put if another writer changed the value meanwhile, so concurrent
     * writes for different users are all kept. StateFlow skips a map equal to the current one, so
     * writing the same status twice emits nothing, though CONNECTING still starts another timer.
     */
    fun putInMap(zuId: String, state: ConnectionConstants.Status) {
        _wmsConnectionState.update {
            val newConnectionState = it.toMutableMap()
            newConnectionState[zuId] = state
            newConnectionState
        }
        if (state == ConnectionConstants.Status.CONNECTING) {
            // Marks the connection as timed out if it has not connected within 8 seconds
            CliqSdk.coroutineScope.launch {
                delay(8000)
                // Any status other than CONNECTED is overwritten, not just CONNECTING. For
                // example, CONNECTING at 0s and DISCONNECTED at 3s still becomes TIME_LIMIT_EXCEED
                // at 8s. The recursive call writes a non-CONNECTING status, so it starts no
                // further timer.
                if (_wmsConnectionState.value[zuId] != ConnectionConstants.Status.CONNECTED) {
                    putInMap(zuId, ConnectionConstants.Status.TIME_LIMIT_EXCEED)
                }
            }

        }
    }

    fun connectToPEX(cliqUser: CliqUser) {
        if (!CliqSdk.allowNewWMSConnection) {
            return
        }
        // These checks return before the flag is taken, so they need no reset.
        if (ChatConstants.isOauthMigrationInProgress || EncryptionTaskManager.lockWMSFromConnecting) {
            Log.e("ZohoChat", "WMS Skipped")
            PNSEvent.log(
                CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid),
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.CONNECT_TO_PEX,
                    LogPurposes.OAUTH_MIGRATION_IN_PROGRESS,
                    LogPurposes.LOCK_WMS_FROM_CONNECTING
                )
            ) {
                it.addStatus(ChatConstants.isOauthMigrationInProgress)
                it.addStatus(EncryptionTaskManager.lockWMSFromConnecting)
            }
            return
        }
        var utilInstance: WMSUtil? = null
        synchronized(this) {
            // Returning here skips the finally below, which is correct because this call never set
            // the flag.
            if (isPexConnectionInitiated) return
            isPexConnectionInitiated = true
            utilInstance = utilList[cliqUser.zuid]
        }
        // The finally clears the flag on every later path, including early returns and exceptions,
        // so one failed attempt cannot block all future connects.
        try {
        val ccStatus =
            ConnectionConstants.getStatus(cliqUser)
        val dName = cliqUser.dName
        val name = cliqUser.zuid
        Log.e("ZohoChat", "WMS Connecting:$ccStatus" + "user " + dName + " name::" + name)
        PNSEvent.log(
            CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid),
            LogType.CONNECT,
            LogPurposes.buildLogMessage(LogPurposes.CONNECT_TO_PEX, LogPurposes.INITIATED)
        ) {
            it.addStatus(isPexConnectionInitiated)
            it.addCustomId(ConnectionConstants.getStatus(cliqUser).toString())
        }
        val clientSyncConfiguration =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        val definedSP = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val restrictedOrgInCliq =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isRestrictedOrgInCliq
        val iprestrictedUser = definedSP.getBoolean("ip_restricted", false)
        // Defaults to true, so a failure reading the config is reported as non-fatal and does not
        // by itself block the connection.
        var haveCliqApp = true
        var cliqAccess = true

        try {
            haveCliqApp = clientSyncConfiguration.moduleConfig.haveAndroidAppAccess()
            cliqAccess = clientSyncConfiguration.userProperties.cliqAccess
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
        }

        val iamTokenCallBack = CliqSdk.iamTokenCallBack
        // A missing token callback counts as not signed in.
        val isSignedUser = iamTokenCallBack?.isSignedUser(cliqUser) ?: false
        val canConnect = haveCliqApp && cliqAccess && isSignedUser
        // Guest chat bypasses only the app-access, Cliq-access and sign-in check; IP and org
        // restrictions still stop it.
        if (iprestrictedUser ||
            restrictedOrgInCliq ||
            (!CliqGuestUserData.isGuestChat && !canConnect)
        ) {
            synchronized(this) {
                isPexConnectionInitiated = false
            }
            return
        }
        // A CONNECTING status means another attempt is already under way, and its 8-second timer
        // decides the outcome.
        if (ConnectionConstants.getStatus(cliqUser) == ConnectionConstants.Status.CONNECTING) {
            synchronized(this) {
                isPexConnectionInitiated = false
            }
            return
        }
        // A new thread is made when none is stored or the stored one was never started (state
        // NEW); it is stored under the lock before start so lookups can find it.
        if (utilInstance == null || utilInstance?.state == Thread.State.NEW) {
            Log.e("ZohoChat", "WMS Start")
            PNSEvent.log(
                CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid),
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CONNECT_TO_PEX, LogPurposes.INITIATED)
            )
            utilInstance = WMSUtil(cliqUser)
            try {
                // Setting the priority may throw; the exception is caught so the thread still
                // starts.
                utilInstance?.priority = Thread.MAX_PRIORITY
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
            }
            synchronized(this) { utilList[cliqUser.zuid] = utilInstance }
            utilInstance?.start()
        } else if (ConnectionConstants.getStatus(cliqUser) == ConnectionConstants.Status.CONNECTED
            && utilInstance?.isHold() == true
        ) {
            // Reached when status is CONNECTED but the thread reports it is on hold, so the
            // existing thread is resumed rather than replaced.
            PNSEvent.log(
                CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid),
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CONNECT_TO_PEX, LogPurposes.RESUME)
            )
            utilInstance?.resumeConnection()
        } else if (ConnectionConstants.getStatus(cliqUser) != ConnectionConstants.Status.CONNECTING
            && (ConnectionConstants.getStatus(cliqUser) != ConnectionConstants.Status.CONNECTED || !utilInstance!!.isConnected)
            && ConnectionConstants.getStatus(cliqUser) != ConnectionConstants.Status.OPEN
        ) {
            // Reached when status is neither CONNECTING nor OPEN and is either not CONNECTED or
            // CONNECTED while the thread is not connected (e.g. DISCONNECTED). utilInstance is
            // non-null here because the first branch takes the null case.
            Log.e("ZohoChat", "WMS connect:" + ConnectionConstants.getStatus(cliqUser))

            PNSEvent.log(
                CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid),
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CONNECT_TO_PEX, LogPurposes.EXECUTED)
            )
            // The old thread is removed from the map and the adapter cleared, then it is
            // disconnected, its handlers cleared, marked no-retry and interrupted before a fresh
            // WMSUtil takes its place.
            synchronized(this) { utilList.remove(cliqUser.zuid) }
            PEXLibrary.clearPexAdapter(cliqUser.zuid)
            utilInstance?.disconnect()
            utilInstance?.clearHandlers()
            utilInstance?.setNoRetry()
            utilInstance?.interrupt()
            utilInstance = WMSUtil(cliqUser)
            try {
                utilInstance!!.priority = Thread.MAX_PRIORITY
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
            }
            synchronized(this) { utilList[cliqUser.zuid] = utilInstance }
            utilInstance?.start()
        }
        } finally {
            synchronized(this) {
                isPexConnectionInitiated = false
            }
        }
    }

    fun holdConnection() {
        // The keys are copied first because holdConnection(user) may remove entries while they are
        // iterated. With keep-alive on, nothing is held.
        val users = utilList.keys.toList()
        if (!CliqSdk.isKeepAliveConnection) {
            for (user in users) {
                holdConnection(user.toString())
            }
        }
    }

    /**
     * A null or unknown id does nothing. A user not CONNECTED is torn down and set DISCONNECTED,
     * then the method returns; otherwise the thread's own holdConnection runs.
     */
    fun holdConnection(user: String?) {
        if (user != null) {
            if (utilList.containsKey(user)) {
                try {
                    if (ConnectionConstants.getStatus(CommonUtil.getCurrentUser(CliqSdk.appContext, user)) != ConnectionConstants.Status.CONNECTED) {
                        PNSEvent.log(
                            CommonUtil.getCurrentUser(CliqSdk.appContext, user),
                            LogType.CONNECT,
                            LogPurposes.buildLogMessage(
                                LogPurposes.WMS_CONNECTION_HANDLER,
                                LogPurposes.INTERRUPT
                            )
                        )
                        PEXLibrary.clearPexAdapter(user)
                        utilList[user]?.clearHandlers()
                        utilList[user]?.setNoRetry()
                        utilList[user]?.interrupt()
                        utilList.remove(user)
                        PEXLibrary.clearPexAdapter(user)
                        ConnectionConstants.setStatus(
                            CommonUtil.getCurrentUser(CliqSdk.appContext, user),
                            ConnectionConstants.Status.DISCONNECTED
                        )
                        // This logging uses the current user's config, which need not be the user
                        // just held.
                        val myUserObj = CommonUtil.getCurrentUser()
                        if (myUserObj != null) {
                            if (ClientSyncManager.getInstance(myUserObj).clientSyncConfiguration.isLevel4LogsEnabled) {
                                PNSEvent.log(
                                    CommonUtil.getCurrentUser(CliqSdk.appContext, myUserObj.zuid),
                                    LogType.CONNECT,
                                    LogPurposes.buildLogMessage(
                                        LogPurposes.WMS_CONNECTION_HANDLER,
                                        LogPurposes.HOLD,
                                        LogPurposes.DISCONNECTED
                                    )
                                )
                            }
                        }
                        return
                    }
                } catch (e: Exception) {
                    // If the status check or teardown throws, the error is only logged and
                    // execution falls through to hold the thread.
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                utilList[user]?.holdConnection()
            }
        }
    }

    fun refreshPresenceSync(cliqUser: CliqUser) {
        utilList[cliqUser.zuid]?.refreshPresenceSync()
    }

    /**
     * A null user is ignored. The entry in wmsConnectionState is left as it was; only the
     * ConnectionConstants status is removed.
     */
    fun disconnectConnection(cliqUser: CliqUser?) {
        if (cliqUser != null) {
            val user = cliqUser.zuid
            utilList[user]?.disconnect()
            utilList.remove(user)
            PEXLibrary.clearPexAdapter(user)
            ConnectionConstants.removeStatus(cliqUser)
            CliqSdk.chatSDKCallback.unRegisterCallBacks()
        }
    }

    fun isConnected(cliqUser: CliqUser): Boolean {
        // Returns false when no thread is stored for the user.
        return utilList[cliqUser.zuid]?.isConnected == true
    }

    fun isContactSynced(cliqUser: CliqUser): Boolean {
        // Returns false when no thread is stored for the user.
        return utilList[cliqUser.zuid]?.isContactSynced == true
    }

    fun printWMSConnectionSize() {
        Log.e("ZohoChat", "wmslistsize: " + utilList.size)
        val userid = utilList.keys
        Log.e("ZohoChat", "wmslist ids: " + userid.joinToString())
    }
    companion object {
        @Volatile
        private var _instance: WMSConnectionHandler? = null
        @JvmStatic
        fun getInstance() = _instance ?: synchronized(this) {
            _instance ?: WMSConnectionHandler().also { _instance = it }
        }
    }
}
