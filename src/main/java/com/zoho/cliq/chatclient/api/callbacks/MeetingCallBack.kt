/*
 * Declares hooks for meetings and live events. They route WMS messages, report call, group-call
 * and live-event state, and start, join or stream meetings and live events. Several methods take a
 * CliqUser, while others such as getCallId and isMeetingOnGoing take none.
 */
package com.zoho.cliq.chatclient.api.callbacks

import android.app.Activity
import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import java.util.Hashtable

interface MeetingCallBack {
    /**
     * This overload carries delivery-source flags, push notification or app socket, instead of a
     * CliqUser and operation.
     */
    fun onWMSMessage(action: String, messageObj: String, fromPushNotification: Boolean, fromAppWS: Boolean)
    fun endStreaming(bId: String)
    /**
     * groupData may be null, and duration is passed as a Long with no unit fixed here.
     */
    fun openMeetingSummary(activity: Activity, sessionId: String, isLiveEvent: Boolean, groupData: Hashtable<*, *>?, duration: Long)
    fun getLiveEventJoinState(): String?
    fun getCallId(): String?
    fun isLiveEventOnline(): Boolean
    fun getGroupCallId(cliqUser: CliqUser): String?
    fun isMeetingOnGoing(): Boolean
    fun isGroupCallConnected(cliqUser: CliqUser): Boolean
    /**
     * This user-keyed overload passes the operation as opr and carries no source flags.
     */
    fun onWMSMessage(cliqUser: CliqUser, opr: String, messageObj: String)
    fun getActiveUserId(): String?
    fun joinLiveStreaming(
        cliqUser: CliqUser,
        context: Context,
        rtcpUserId: String,
        rtcpSessionId: String,
        rtcpStreamingToken: String,
        wssUrl: String,
        sessionId: String,
        onLiveEventPlayerLoaded: () -> Unit = {}
    )
    /**
     * Only context, cliqUser, callID and hostName are required, and hostName may be null. The
     * guest ids and the three callbacks default to null, and onStartOrJoined receives a String.
     * Kotlin forbids overrides from redeclaring these defaults, so callers always get the ones
     * declared here.
     */
    fun joinMeeting(
            context: Context, 
            cliqUser: CliqUser, 
            callID: String, 
            hostName: String?, 
            guestEncryptedId: String? = null,
            tinyUrlGuestId: String? = null,
            onSuccess: (() -> Unit)? = null, 
            onStartOrJoined: ((String) -> Unit)? = null, 
            onFailure: (() -> Unit)? = null
        )
    fun startMeeting(cliqUser: CliqUser, title: String, chId: String)

    /** Joins a live event's stream without a session id (the redirect's path); onLiveEventPlayerLoaded defaults to a no-op. */
    fun onJoinLiveStreaming(
        cliqUser: CliqUser,
        context: Context,
        rtcpUserId: String,
        rtcpSessionId: String,
        rtcpStreamingToken: String,
        wssUrl: String,
        onLiveEventPlayerLoaded: () -> Unit = {}
    )

    /**
     * Opens an event addressed by its unique id for the given user.
     */
    fun openEventDetailsByUniqueId(cliqUser: CliqUser, eventUniqueId: String)
}
