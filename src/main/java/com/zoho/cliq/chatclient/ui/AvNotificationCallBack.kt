/*
 * Callback contract for calls, meetings and voice alerts, where each method receives the current
 * CliqUser. Push-delivered messages are flagged by isFromPNS, some handlers are told whether a
 * foreground service may be started, and call sessions are recorded and queried by session id.
 */
package com.zoho.cliq.chatclient.ui

import com.zoho.cliq.chatclient.api.CliqUser

import org.json.JSONObject

interface AvNotificationCallBack {
    fun hasRcvCallSession(cliqUser: CliqUser, sessionId: String): Boolean
    fun onMessage(cliqUser: CliqUser, message: JSONObject, isFromPNS: Boolean)

    fun newIncomingCall(cliqUser: CliqUser, message: JSONObject, isFromPNS: Boolean, canStartForegroundService: Boolean)

    fun newVoiceAlert(cliqUser: CliqUser, message: JSONObject, isFromPNS: Boolean)

    fun onCallPNSMessage(cliqUser: CliqUser, opr: String, message: String)

    fun addRcvCallSession(cliqUser: CliqUser, sessionId: String)

    fun onMeetingPNSMessage(cliqUser: CliqUser, opr: String, message: String, canStartForegroundService: Boolean)

    fun logDebug(currentUser: CliqUser, string: String)
}
