/*
 * Handles the outcome of a PEX join request. A completed response with a payload broadcasts a
 * "popup" intent locally, with the message "empty". The second constructor sets the contact-sync
 * flag and start time. When that flag is set, success, failure and timeout each log a connect
 * event with the elapsed milliseconds. Handlers built with only a user log nothing.
 */
package com.zoho.cliq.chatclient.chats

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXResponse

class MyJoinHandler(private val cliqUser: CliqUser) : PEXEventHandler {
    private var isContactSyncing = false
    /**
     * The -1 marks that no start time was given. It is only read when isContactSyncing is true.
     */
    private var requestStartTime: Long = -1

    constructor(cliqUser: CliqUser,isContactSyncing: Boolean, requestStartTime: Long) : this(cliqUser){
        this.isContactSyncing = isContactSyncing
        this.requestStartTime = requestStartTime
    }

    override fun onComplete(response: PEXResponse?, success: Boolean) {

        // A null response or payload sends nothing, whatever the success value is.
        if (response?.get() != null) {
            val i = Intent("popup")
            val b = Bundle()
            b.putString("message", "empty")
            i.putExtras(b)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(i)
        }

    }

    override fun onSuccess(response: PEXResponse) {
        if (isContactSyncing){
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.MY_JOIN_HANDLER, LogPurposes.SUCCESS)){
                // The elapsed time is now minus the request start, for example 1500 minus 1000
                // gives 500 ms.
                it.addTimestamp(
                        System.currentTimeMillis() - requestStartTime)
            }
        }

    }

    override fun onFailure(error: PEXError) {
        if (isContactSyncing){
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.MY_JOIN_HANDLER, LogPurposes.FAILED)){
                it.addTimestamp(
                        System.currentTimeMillis() - requestStartTime)
                // Failures also record the error message and code.
                it.addCustomId(error.message,error.code)
            }
        }

    }

    override fun onTimeOut(event: PEXEvent) {
        if (isContactSyncing){
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.MY_JOIN_HANDLER, LogPurposes.TIME_OUT)){
                it.addTimestamp(
                        System.currentTimeMillis() - requestStartTime)
            }
        }

    }

    override fun onProgress(response: PEXResponse) {}

    override fun onBeforeSend(event: PEXEvent) {}
}
