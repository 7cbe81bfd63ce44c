/*
 * Receives JSON call messages with a flag for push delivery, plus per-user WMS connect,
 * disconnect, reconnect and network-up events.
 */
package com.zoho.cliq.chatclient.callbacks

import com.zoho.cliq.chatclient.api.CliqUser

import org.json.JSONObject

interface AVCallIncomingMessagesCallBack {
    fun onMessage(zUId: String, messageObj: JSONObject, isPNS: Boolean)
    fun onConnect(cliqUser: CliqUser)
    fun onWMSDisconnect(cliqUser: CliqUser)
    fun onWMSReconnect(cliqUser: CliqUser)
    fun onWMSNetworkUp(cliqUser: CliqUser)
}
