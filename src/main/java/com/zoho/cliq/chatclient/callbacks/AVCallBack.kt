/*
 * Contract for audio and video calling, covering group calls, one-to-one calls, WMS messages, call
 * state, call icons and logging. Every method is abstract, so an implementer must supply all of
 * them. This includes the four startGroupCall and two makeCall overloads, which differ only in how
 * much call detail they take.
 */
package com.zoho.cliq.chatclient.callbacks

import android.content.Context
import android.graphics.drawable.Drawable

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.core.AvCallState

import java.util.ArrayList
import java.util.Hashtable

import org.json.JSONObject

interface AVCallBack {
    fun startGroupCall(cqUser: CliqUser)
    fun startGroupCall(cliqUser: CliqUser, title: String, isVideo: Boolean)

    fun isGroupCallOngoing(cliqUser: CliqUser): Boolean
    fun openGroupCallUi(groupCallUser: CliqUser, isMigratedCall: Boolean)

    fun endGroupCall(groupCallUser: CliqUser)

    /**
     * This overload and the next one share their first four parameter types; the next one also
     * takes a list of user id strings.
     */
    fun startGroupCall(cliqUser: CliqUser, isVideo: Boolean, callTitle: String, chId: String)

    fun startGroupCall(cliqUser: CliqUser, isVideo: Boolean, title: String, chatId: String, users: ArrayList<String>)

    fun makeCall(context: Context, cliqUser: CliqUser, zUid: String, title: String, isVideo: Boolean, source: String)

    /**
     * Unlike the other makeCall, this one takes no Context but needs an integer sCode and a night
     * mode flag.
     */
    fun makeCall(cliqUser: CliqUser, calleeId: String, title: String, isVideo: Boolean, sCode: Int, isNightMode: Boolean)

    fun onWmsMessage(cliqUser: CliqUser, opr: String, messageObj: String)

    fun isCallConnected(groupCallUser: CliqUser): Boolean

    fun getOngoingGroupCallUser(cliqUser: CliqUser): CliqUser?

    fun getCallState(): AvCallState

    fun onWMSConnected(cliqUser: CliqUser)

    fun getHostId(groupCallUser: CliqUser):String?

    fun getActiveUserId(): String?

    fun callLogD(zUid: String, message: String)
    fun PTLogD(logMessage: String)

    fun newIncomingCall(cliqUser: CliqUser,data: JSONObject, isFromPNS: Boolean)

    fun getCallIcon(cliqUser: CliqUser, callerZUid:String, status:String):Drawable?

    fun getBandCallIcon(cliqUser:CliqUser): Drawable?

    fun userAddedOrRemoved(groupCallCliqUser: CliqUser, chId:String, mode:String, msg: Hashtable<*, *>)

    fun isCallServiceV2Running(): Boolean
}
