/*
 * Keeps one WMSUtil thread per user zuid in a shared table and starts, resumes, holds or tears
 * down those threads. connectToPEX is the entry point. It checks SDK flags, reads access
 * permissions from the client sync configuration and shared preferences, and then, under a lock,
 * does one of three things: resumes a held connection, replaces a stale thread with a new one, or
 * starts the first one. The hold and disconnect methods work on the same table and read or write
 * each user's status through ConnectionConstants. One lazily created instance, reached through
 * instance, holds all this state.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.haveAndroidAppAccess
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.constants.ConnectionConstants.Status
import com.zoho.cliq.chatclient.users.CliqGuestUserData

import java.util.Hashtable

internal class WMSConnectionHandler private constructor() {
    /**
     * Maps each user's zuid to its WMSUtil thread. An entry is added just before a thread is
     * started and removed when that thread is interrupted, replaced or disconnected.
     */
    private val utilList = Hashtable<String, WMSUtil>()
    /**
     * Set to true once an attempt passes every permission and status check. It is cleared again
     * before the lock is released and in both exception handlers.
     */
    private var isPexConnectionInitiated = false

    /**
     * Creates the WMS connection for the user.
     * If the WMS connection is already created and on hold then it will resume the connection to the server.
     */
    fun connectToPEX(cliqUser: CliqUser) {
        try {
            // Returns silently, with no connect log, while the SDK disallows new connections.
            if (!CliqSdk.allowNewWMSConnection) {
                return
            }

            // Connecting is skipped entirely while the OAuth migration flag is set.
            if (ChatConstants.isOauthMigrationInProgress) {
                Log.e("ZohoChat", "WMS Skipped")
                return
            }

            Log.e(
                "ZohoChat",
                "WMS Connecting:" + ConnectionConstants.getStatus(cliqUser) + "user " + cliqUser.dName + " name::" + cliqUser.zuid
            )
            var user = CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid)

            PNSLogUtil.insertConnectLog(
                user,
                "connect to pex called:" + ConnectionConstants.getStatus(cliqUser) + " pexConnectionInitiated:" + isPexConnectionInitiated
                , true)

            // The lock serialises connect attempts for all users on this single instance, so a
            // lookup in the table and any replacement happen as one step.
            synchronized(this) {
                try {
                    if (this.isPexConnectionInitiated) {
                        return
                    } else {
                        val clientSyncConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration

                        // The ip_restricted preference defaults to false. When it is true, the
                        // status check below fails and no thread is started or resumed.
                        var ipRestrictionEnabled = CommonUtil.getMySharedPreference(cliqUser.zuid)
                            .getBoolean("ip_restricted", false)
                        var isAnrdoidAppAccess = true
                        // If reading the module config or user properties throws, the error is
                        // reported and cliqAccess falls back to true. isAnrdoidAppAccess stays
                        // true when haveAndroidAppAccess itself threw, and keeps its real result
                        // when only the cliqAccess read failed.
                        val cliqAccess = try {
                            isAnrdoidAppAccess = clientSyncConfig.moduleConfig.haveAndroidAppAccess()
                            clientSyncConfig.userProperties.cliqAccess
                        } catch (ex: Exception) {
                            CliqSdk.setNonFatalException(ex)
                            PNSLogUtil.insertConnectLog(cliqUser, Log.getStackTraceString(ex), true)
                            true
                        }
                        // The non-null assertion throws if no IAM token callback is registered.
                        // The inner catch then reports the error and clears the initiated flag.
                        val isUserSignedIn = CliqSdk.getIAMTokenCallBack()!!.isSignedUser(cliqUser)
                        user = CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid)
                        PNSLogUtil.insertConnectLog(
                            user,
                            "connect to pex permissions cliqAccess:" + cliqAccess + " haveAndroidAccess:" + isAnrdoidAppAccess +
                                    " userSignedIn: " + isUserSignedIn
                            , true)

                        // Access needs all three conditions. For example, a signed-in user with
                        // Cliq access but no Android app access is denied.
                        var isAccessGranted = if(isAnrdoidAppAccess && cliqAccess && isUserSignedIn) {
                            true
                        } else {
                            false
                        }

                        val isGuestChat = CliqGuestUserData.isGuestChat
                        // Guest chat grants access even when the user is not signed in or lacks
                        // access.
                        if(isGuestChat) {
                            isAccessGranted = true
                        }

                        // A status of CONNECTING blocks everything here, so a second thread is
                        // never started for a user whose connection is already in progress.
                        if(!ipRestrictionEnabled && isAccessGranted && ConnectionConstants.getStatus(cliqUser) != Status.CONNECTING) {
                            this.isPexConnectionInitiated = true
                            val util: WMSUtil?
                            if (utilList.containsKey(cliqUser.zuid)) {
                                util = utilList[cliqUser.zuid]
                            } else {
                                util = null
                            }
                            // An entry still in Thread.State.NEW was never started. It is handled
                            // like a missing entry: a new thread overwrites it in the table, and
                            // the old one is not disconnected.
                            if (util != null && util.state != Thread.State.NEW) {
                                // A connected thread that is on hold is resumed in place rather
                                // than recreated.
                                if (ConnectionConstants.getStatus(cliqUser) == Status.CONNECTED && util.isHold()) {
                                    Log.e("ZohoChat", "WMS Resume")

                                    user = CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid)
                                    PNSLogUtil.insertConnectLog(
                                        user,
                                        "connect to pex resuming connection",
                                        true
                                    )
                                    util.resumeConnection()
                                } else if (ConnectionConstants.getStatus(cliqUser) != Status.CONNECTING
                                        && ((ConnectionConstants.getStatus(cliqUser) != Status.CONNECTED)
                                        || !util.isConnected)) {
                                    // Reached when the status is not CONNECTING and either the
                                    // status is not CONNECTED or the thread reports it is not
                                    // connected. A status of OPEN is left untouched. For example,
                                    // with status DISCONNECTED the old thread is stopped and
                                    // replaced.
                                    if (ConnectionConstants.getStatus(cliqUser) != Status.OPEN) {
                                        Log.e(
                                            "ZohoChat",
                                            "WMS connect:" + ConnectionConstants.getStatus(
                                                cliqUser
                                            )
                                        )
                                        user = CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid)
                                        PNSLogUtil.insertConnectLog(user, "connect to pex executed", true)
                                        // The old thread is removed, disconnected and interrupted
                                        // before its replacement is created and stored under the
                                        // same zuid.
                                        utilList.remove(cliqUser.zuid)
                                        util.disconnect()
                                        util.interrupt()
                                        val util1 = WMSUtil(cliqUser)
                                        try {
                                            // A failure to raise the priority is only reported,
                                            // and the thread is still stored and started.
                                            util1.priority = Thread.MAX_PRIORITY
                                        } catch (ex: Exception) {
                                            CliqSdk.setNonFatalException(ex)
                                        }
                                        utilList[cliqUser.zuid] = util1
                                        // The thread is put in the table before it starts, so
                                        // isConnected and holdConnection can find it while it
                                        // runs.
                                        util1.start()
                                    }
                                }
                            } else {
                                Log.e("ZohoChat", "WMS Start")
                                user = CommonUtil.getCurrentUser(CliqSdk.appContext, cliqUser.zuid)
                                PNSLogUtil.insertConnectLog(user, "connect to pex executed fresh", true)
                                val util1 = WMSUtil(cliqUser)
                                try {
                                    util1.priority = Thread.MAX_PRIORITY
                                } catch (ex: Exception) {
                                    CliqSdk.setNonFatalException(ex)
                                }
                                utilList[cliqUser.zuid] = util1
                                util1.start()
                            }
                        }
                    }
                    // Cleared on every path that finishes the block normally, so the next call can
                    // attempt a connection again.
                    this@WMSConnectionHandler.isPexConnectionInitiated = false
                } catch (ex: Exception) {
                    CliqSdk.setNonFatalException(ex)
                    PNSLogUtil.insertConnectLog(cliqUser, Log.getStackTraceString(ex), true)
                    isPexConnectionInitiated = false
                    Log.e("ZohoCliq",Log.getStackTraceString(ex))
                }
            }
        } catch (ex: Exception) {
            // The outer handler catches failures outside the lock, such as in the initial logging
            // or the user lookup.
            CliqSdk.setNonFatalException(ex)
            PNSLogUtil.insertConnectLog(cliqUser, Log.getStackTraceString(ex), true)
            isPexConnectionInitiated = false
            Log.e("ZohoCliq",Log.getStackTraceString(ex))
        }
    }

    /**
     * Holds the WMS connection of every user, unless the connection has to be kept alive.
     */
    fun holdConnection() {
        // The keys are copied first because holdConnection(key) may remove entries from utilList
        // during the loop.
        val keys = utilList.keys.toList()

        // When the SDK asks to keep the connection alive, no connection is held.
        if (CliqSdk.isKeepAliveConnection) {
            return
        }

        for (key in keys) {
            holdConnection(key)
        }

    }

    /**
     * A connection that is not yet connected is interrupted and removed; a connected one is put on hold.
     */
    fun holdConnection(user: String?) {
        if (user != null && utilList.containsKey(user)) {
            try {
                // When the status is anything other than CONNECTED, for example CONNECTING, the
                // thread is interrupted, dropped from the table and marked DISCONNECTED, and the
                // method returns without holding it.
                if (ConnectionConstants.getStatus(
                        CommonUtil.getCurrentUser(
                            CliqSdk.appContext,
                            user
                        )
                    ) != Status.CONNECTED
                ) {
                    var tuser = CommonUtil.getCurrentUser(CliqSdk.appContext, user)
                    PNSLogUtil.insertConnectLog(tuser, "Client Interrupt WMS Connecting", true)
                    val util2 = utilList[user]
                    util2?.interrupt()
                    utilList.remove(user)
                    ConnectionConstants.setStatus(
                        CommonUtil.getCurrentUser(
                            CliqSdk.appContext,
                            user
                        ), Status.DISCONNECTED
                    )
                    // The extra log line is written for CommonUtil.currentUser, which need not be
                    // the user being held, and only when that user's level 4 logs are enabled.
                    tuser = CommonUtil.currentUser
                    if (tuser != null && ClientSyncManager.getInstance(tuser).clientSyncConfiguration.isLevel4LogsEnabled)
                        PNSLogUtil.insertConnectLog(
                            tuser,
                            "wms connection handler | holdConnection | set disconnected state",
                            true
                        )
                    return
                }
            } catch (ex: Exception) {
                // An exception in the branch above is only logged. The code then holds whatever
                // entry is still in the table.
                Log.e("ZohoCliq",Log.getStackTraceString(ex))
            }

            // A connected thread stays in the table while on hold, so connectToPEX can find it
            // later and resume it.
            val util1 = utilList[user]
            util1?.holdConnection()
        }
    }

    /**
     * Forwards the presence refresh to the user's thread. It does nothing when the user has no
     * entry.
     */
    fun refreshPresenceSync(cliqUser: CliqUser) {
        val util = utilList[cliqUser.zuid]
        util?.refreshPresenceSync()
    }

    /**
     * Disconnects the WMS connection of the user, removes it from the connection holder and its status,
     * and unregisters the callbacks.
     */
    fun disconnectConnection(cliqUser: CliqUser?) {
        // With a null user or no entry for the zuid, nothing happens, and the callbacks are not
        // unregistered either.
        if (cliqUser != null && utilList.containsKey(cliqUser.zuid)) {
            val util = utilList[cliqUser.zuid]
            util?.disconnect()
            utilList.remove(cliqUser.zuid)
            ConnectionConstants.removeStatus(cliqUser)
            // unRegisterCallBacks takes no user argument. It runs after this user's thread is
            // disconnected and its status entry removed.
            CliqSdk.chatSDKCallback.unRegisterCallBacks()
        }
    }

    /**
     * Check whether WMS connection is active or not.
     */
    fun isConnected(cliqUser: CliqUser): Boolean {
        var isConnected = false
        // Keys are matched without regard to case, unlike the exact-key lookups elsewhere in this
        // class. If several keys match, the last one visited in Hashtable order decides the
        // result.
        for (user in utilList.keys) {
            if (cliqUser.zuid.equals(user, ignoreCase = true)) {
                val util = utilList[user]
                isConnected = util != null && util.isConnected
            }
        }
        return isConnected
    }

    /**
     * Writes the table size and its zuids to the error log.
     */
    fun printWMSConnectionSize(){
        Log.e("ZohoChat", "wmslistsize: ${utilList.size}")
        Log.e("ZohoChat", "wmslist ids: ${utilList.keys.joinToString() }")
    }

    companion object {
        @Volatile
        private var _instance:WMSConnectionHandler? = null

        @JvmStatic
        val instance: WMSConnectionHandler
            get() {
                // The first read of the volatile field skips the lock once the instance exists.
                val tempInstance = _instance
                if (tempInstance != null) {
                    return tempInstance
                }
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                synchronized(this) {
                    val existing = _instance
                    if (existing != null) {
                        return existing
                    }
                    val instance = WMSConnectionHandler()
                    _instance = instance
                    return instance
                }
            }
    }

}
