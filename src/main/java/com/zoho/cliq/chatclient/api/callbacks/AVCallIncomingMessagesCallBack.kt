/*
 * Receives connection events for a user, and incoming JSON messages.
 */
package com.zoho.cliq.chatclient.api.callbacks

import com.zoho.cliq.chatclient.api.CliqUser
import org.json.JSONObject

interface AVCallIncomingMessagesCallBack {
    fun onConnect(cliqUser: CliqUser?)
    fun onWMSDisconnect(cliqUser: CliqUser?)
    fun onWMSReconnect(cliqUser: CliqUser?)
    fun onWMSNetworkUp(cliqUser: CliqUser?)
    /**
     * Unlike the connection hooks, this names the user by id string, not CliqUser.
     */
    fun onMessage(zUId: String?, messageObj: JSONObject?, isPNS: Boolean)
}
