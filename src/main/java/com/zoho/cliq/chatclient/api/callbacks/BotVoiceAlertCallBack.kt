/*
 * Takes one JSON message from WMS along with the user it belongs to.
 */
package com.zoho.cliq.chatclient.api.callbacks

import com.zoho.cliq.chatclient.api.CliqUser
import org.json.JSONObject

interface BotVoiceAlertCallBack {
    fun onWMSMessage(message: JSONObject?, cliqUser: CliqUser?)
}
