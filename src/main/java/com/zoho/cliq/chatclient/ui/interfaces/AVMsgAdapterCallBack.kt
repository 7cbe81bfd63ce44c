/*
 * Declares the call and meeting state a message adapter reads, and one action hook. The hook takes
 * the activity, the user, the call id, the host name, nullable group call data and a UI state
 * callback.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import androidx.appcompat.app.AppCompatActivity
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CallUIStateCallBack
import java.util.Hashtable

interface AVMsgAdapterCallBack {
    val callId: String
    val cliqMeetingUserId: String

    fun getGroupCallId(cliqUser: CliqUser): String
    fun isGroupCallConnected(cliqUser: CliqUser): Boolean
    val isMeetingOngoing: Boolean

    fun onGroupCallActionClicked(
        context: AppCompatActivity,
        cliqUser: CliqUser,
        callId: String,
        hostName: String,
        groupCallData: Hashtable<*, *>?,
        callBack: CallUIStateCallBack
    )
}
