package com.zoho.cliq.chatclient.ui.api.interfaces

import com.zoho.cliq.chatclient.api.CliqUser

/**
 * Registered through CliqUiSdk.setAvCallClickHandler. CliqUiSdk.getAVCallClickHandler returns null
 * until then, so callers must check for null.
 */
interface AvCallClickHandler {
    /**
     * handle click on Mobile Streaming option in av call options PopupWindow
     *
     */
    fun onHandleMobileStreaming(cliqUser:CliqUser, key:String, sender:String, name:String, message:String)

    /**
     * handle click on PrimeTime option in av call options PopupWindow
     *
     */
    fun onHandlePrimeTime(cliqUser:CliqUser, key:String, sender:String, name:String, message:String)

    /**
     * join a calling conference
     *
     */
    fun onJoinConference(cliqUser:CliqUser, callId: String, guestEncryptedId: String?)

    /**
     * @param bid _bid
     *
     * Join conference from streaming app
     */
    fun onJoinConferenceStreaming(cliqUser:CliqUser,bid: String)

    fun onMakeCall(cliqUser:CliqUser, apiType: String, apiValue:String)
}
