/*
 * Holds one ongoing call's ids, session, start time and type as an immutable value, with title,
 * chat, caller and callee details optional.
 */
package com.zoho.cliq.chatclient.calls.data.local.entities

data class OngoingCallsEntity(
    val callId : String,
    val nrsId : String?,
    val id : String,
    val sessionId: String,
    val startTime : Long,
    val type : String,
    val title: String?,
    val chatId: String?,
    val calleeId: String?,
    val calleeName: String?,
    val callerId:String?,
    val callerName:String?
)
