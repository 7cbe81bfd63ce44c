/*
 * Holds one ongoing call as immutable values: its ids, session, start time and type, plus optional
 * title, chat, caller and callee details.
 */
package com.zoho.cliq.chatclient.calls.domain.entities

data class OngoingCall(
    val nrsId: String?,
    val id: String,
    val sessionId: String,
    val startTime: Long,
    val type: String,
    val title: String?,
    val chatId: String?,
    val calleeId: String?,
    val calleeName: String?,
    val callerId: String?,
    val callerName: String?
){
    /**
     * Rebuilds the object field by field. All fields are read-only, so the result equals this
     * instance, just as copy() would.
     */
    fun deepCopy(): OngoingCall {
        return OngoingCall(
            nrsId = nrsId,
            id = id,
            sessionId = sessionId,
            startTime = startTime,
            type = type,
            title = title,
            chatId = chatId,
            calleeId = calleeId,
            calleeName = calleeName,
            callerId = callerId,
            callerName = callerName
        )
    }
}
