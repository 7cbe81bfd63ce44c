/*
 * Tracks two connectivity flags, the WMS connection and internet availability, and reports changes
 * as a "status" extra ("connected", "syncing" or "lost") in local broadcasts with action
 * "network_receiver". The setters and setToDisabledState send these broadcasts, and
 * getWmsConnectionStatusFlow turns them back into a Flow that starts from the current connection
 * status. isAppConnected needs both flags true, while the public isInternetAvailable() also
 * accepts a live check from ChatServiceUtil.
 */
package com.zoho.cliq.chatclient.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

object NetworkStatus {
    /**
     * The setter broadcasts only on a real change and only while the app is in the foreground;
     * true maps to "connected", false to "syncing", never to "lost".
     */
    var isWmsConnected: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                if (CliqSdk.isAppForeGround()) {
                    val intent = Intent("network_receiver")
                    val bundle = Bundle()
                    if (value) {
                        bundle.putString("status", "connected")
                    } else {
                        bundle.putString("status", "syncing")
                    }
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                }
            } else {
                field = value
            }
        }

    internal var isInternetAvailable: Boolean = false

    /**
     * True if either the stored flag or ChatServiceUtil.isNetworkAvailable() says so, so this can
     * be true right after setToPause cleared the flag.
     */
    fun isInternetAvailable(): Boolean {
        return isInternetAvailable || ChatServiceUtil.isNetworkAvailable()
    }

    fun setInternetAvailability(cliqUser: CliqUser, value: Boolean) {
        val intent = Intent("network_receiver")
        val bundle = Bundle()
        // Only a false-to-true change takes this branch; it adds "syncing" only when foreground
        // and not CONNECTED, otherwise the broadcast below carries no "status" extra, which the
        // flow reports as "no data".
        if (value != isInternetAvailable && value) {
            isInternetAvailable = value
            if (CliqSdk.isAppForeGround() &&
                ConnectionConstants.getStatus(cliqUser) != ConnectionConstants.Status.CONNECTED
            ) {
                bundle.putString("status", "syncing")
            }
        } else {
            // Repeated values and changes to false land here, so passing true while already true
            // sends "connected", and any false sends "lost".
            isInternetAvailable = value
            bundle.putString("status", if (value) "connected" else "lost")
        }
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
    }

    internal fun getWmsConnectionStatusFlow(context: Context): Flow<String> {
        return callbackFlow {
            val status = ConnectionConstants.getStatus(CommonUtil.getCurrentUser())
            val initialStatus = when (status) {
                ConnectionConstants.Status.CONNECTED -> "connected"
                ConnectionConstants.Status.CONNECTING -> "syncing"
                ConnectionConstants.Status.DISCONNECTED -> "lost"
                else -> "syncing"
            }
            // trySend does not suspend, so values the channel cannot take at once are dropped
            // rather than waited on.
            trySend(initialStatus)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, data: Intent) {
                    val status = data.getStringExtra("status")
                    trySend(status ?: "no data")
                }
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(
                receiver,
                IntentFilter("network_receiver"),
            )
            // Keeps the flow open until the collector cancels, then unregisters the receiver so it
            // does not outlive the collection.
            awaitClose {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
            }
        }
    }

    fun setToDisabledState(cliqUser: CliqUser) {
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.NETWORK_CALLBACK, LogPurposes.DISABLED),
            )
        }
        // Unlike setToPause, this clears the flag and always broadcasts "lost", even in the
        // background.
        isInternetAvailable = false
        val intent = Intent("network_receiver")
        val bundle = Bundle()
        bundle.putString("status", "lost")
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
    }

    /**
     * Clears the internet flag without broadcasting; the log is written only for a current user
     * with level 4 logs enabled.
     */
    fun setToPause() {
        val currentUser = CommonUtil.getCurrentUser()
        if (currentUser != null) {
            val clientSyncConfiguration =
                ClientSyncManager.getInstance(currentUser).clientSyncConfiguration
            if (clientSyncConfiguration.isLevel4LogsEnabled) {
                PNSEvent.log(
                    currentUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.NETWORK_CALLBACK, LogPurposes.PAUSE),
                )
            }
        }
        isInternetAvailable = false
    }

    fun isAppConnected(): Boolean {
        return isInternetAvailable && isWmsConnected
    }
}
