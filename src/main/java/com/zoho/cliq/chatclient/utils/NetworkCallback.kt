/*
 * Listens to Android connectivity callbacks to keep the SDK's internet state in step with the
 * device. It reconnects the PEX connection when internet returns while the app is in the
 * foreground and the status is not CONNECTED. lastHasInternet is shared by all three callbacks and
 * suppresses repeated reports of the same state. onCapabilitiesChanged reports changes for
 * CommonUtil's current user. onAvailable and onLost use the user passed to the constructor.
 */
package com.zoho.cliq.chatclient.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetworkCallback(private val cliqUser:CliqUser) : ConnectivityManager.NetworkCallback() {

    /**
     * Starts as null, so the first callback of either kind always gets through the duplicate
     * checks.
     */
    private var lastHasInternet: Boolean? = null

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // NET_CAPABILITY_INTERNET says the network claims internet access. It is not
        // NET_CAPABILITY_VALIDATED, so reachability is not confirmed.
        val newHasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        if (lastHasInternet == newHasInternet) return
        lastHasInternet = newHasInternet

        // With no current user, the method returns after lastHasInternet has already changed. A
        // repeat of the same value is then dropped, so the state is never reported.
        val user = CommonUtil.getCurrentUser()?: return
        CliqSdk.updateInternetState(newHasInternet)
        user.let { NetworkStatus.setInternetAvailability(it, newHasInternet) }
        
        if (newHasInternet) {
            if (ConnectionConstants.getStatus(user) != ConnectionConstants.Status.CONNECTED && CliqSdk.isAppForeGround()) {
                CliqSdk.wmsImpl.connectToPEX(user)
            }
        }

    }

    override fun onLost(network: Network) {
        // Waits 300 ms and re-checks, since another network may still provide internet.
        // lastHasInternet is cleared only when no internet remains. Nothing runs if the scope is null.
        CliqSdk.coroutineScope?.launch {
            delay(300)
            val isInternetAvailable = ChatServiceUtil.isNetworkAvailable()
            CliqSdk.updateInternetState(isInternetAvailable)

            if (!isInternetAvailable) {
                // Resetting to false lets the next onAvailable or capability change report
                // internet again.
                lastHasInternet = false
                NetworkStatus.setToDisabledState(cliqUser)
            }
            else {

                // Another network still provides internet, so no state is disabled. The lost event
                // is only logged, and only when level-4 logs are enabled.
                if(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled()){
                    PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.NETWORK_CALLBACK, LogPurposes.ON_LOST))
                }
            }

        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        // Only a known true short-circuits here. A null or false value goes on to report internet
        // and maybe reconnect.
        if (lastHasInternet == true){
            return
        }
        lastHasInternet = true

        NetworkStatus.setInternetAvailability(cliqUser,true)
        CliqSdk.updateInternetState(true)
        if (ConnectionConstants.getStatus(cliqUser) != ConnectionConstants.Status.CONNECTED && CliqSdk.isAppForeGround()) {
            CliqSdk.wmsImpl.connectToPEX(cliqUser)
        }

    }
}
