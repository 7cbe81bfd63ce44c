/*
 * Meeting and live streaming hooks: start a meeting in a chat, check for an ongoing one, pass WMS
 * messages on, end or join a stream, and open an event.
 */
package com.zoho.cliq.chatclient.callbacks

import android.content.Context

import com.zoho.cliq.chatclient.api.CliqUser

interface MeetingCallBack {
    fun startMeeting(cliqUser: CliqUser, title: String, chId:String)

    fun isMeetingOnGoing(cliqUser: CliqUser): Boolean

    fun onWMSMessage(cliqUser: CliqUser, opr: String, messageObj: String)

    fun onWMSMessage(
        action: String,
        messageObj: String,
        fromPushNotification: Boolean,
        fromAppWS: Boolean
    )

    fun endStreaming(bId: String)

    /**
     * onLiveEventPlayerLoaded defaults to an empty lambda, so callers may omit it.
     */
    fun onJoinLiveStreaming(
        cliqUser: CliqUser,
        context: Context,
        rtcpUserId: String,
        rtcpSessionId: String,
        rtcpStreamingToken: String,
        wssUrl: String,
        onLiveEventPlayerLoaded: () -> Unit = {}
    )

    fun openEventDetailsByUniqueId(cliqUser: CliqUser, eventUniqueId: String)
}
