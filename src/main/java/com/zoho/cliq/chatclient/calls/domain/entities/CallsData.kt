/*
 * Holds one call-log entry (parties, timing, status and feature flags), with field-based equality
 * and copy from the data class.
 */
package com.zoho.cliq.chatclient.calls.domain.entities

/**
 * Only callStatus, id, notes, callTime, startTime and endTime must be non-null; count defaults to
 * 1 when omitted.
 */
data class CallsData(

    val userName : String?,
    val userId: String?,
    val callStatus: CallStatus,
    val count: Int = 1,
    val callTime: Long,
    val callDuration : String?,
    val id: String,
    val endTime: Long,
    val statusCode : String?,
    val callerId: String?,
    val startTime: Long,
    val attendTime: Long?,
    val type : String?,
    val calleeId: String?,
    val callerName: String?,
    val calleeName: String?,
    val title: String?,
    val notes: Boolean,
    val whiteboards: Boolean?,
    val recording: Boolean?,
    val participantCount: Int?,
    val chatId : String?,
    val nrsId: String?,
    val sessionId: String?,
    val alertText: String?,
    val botActions: Any?,
    val botAlertID: String?
)
