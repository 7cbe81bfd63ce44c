/*
 * Holds one call record as an immutable Kotlin data class, whose generated equals, hashCode,
 * toString and copy are built from every constructor property.
 */
package com.zoho.cliq.chatclient.calls.data.local.entities

/**
 * Only id, synchronized, endTime, sessionId, startTime and notes are non-nullable; every other
 * property accepts null. Generated equality compares botActions through the List's own equals,
 * which checks its elements in order.
 */
data class CallsEntity(
    val id: String,
    val synchronized: Boolean,
    val calleeMailId: String?,
    val modifiedTime: String?,
    val endTime: Long,
    val sessionId: String,
    val statusCode: String?,
    val callerId: String?,
    val callEndedBy: String?,
    val startTime: Long,
    val attendTime: Long?,
    val type: String?,
    val otherEndZuid: String?,
    val calleeId: String?,
    val callerMailId: String?,
    val callerName: String?,
    val calleeName: String?,
    val notes: Boolean,
    val isPartial: Boolean?,
    val nrsId: String?,
    val title: String?,
    val scope: String?,
    val whiteboards: Boolean?,
    val participantCount: Int?,
    val hostName: String?,
    val hostId: String?,
    val chatTitle: String?,
    val recording: Boolean?,
    val chatId: String?,
    val alertText: String?,
    val botActions: List<Any>?,
    val botAlertID: String?
)
