/*
 * Holds one call-history record as an immutable value: the caller and callee identities, start,
 * end and attend times, status, meeting details such as title, host and participant count, and
 * optional display names of the other user. As a data class, its equals, hashCode, copy and
 * component functions are generated from every constructor property, so two records are equal only
 * if all fields match.
 */
package com.zoho.cliq.chatclient.calls.data.local.entities

data class
/**
 * Every parameter before the trailing other-user name fields has no default and must be passed.
 * Those eight name fields default to null, so callers may omit them. Because botActions is a
 * List<Any>?, equality also compares that list's elements by their own equals.
 */
CallHistoryEntity(
    val id : String,
    val synchronized : Boolean,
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
    val notes : Boolean,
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
    val botAlertID: String?,

    val otherUserDName: String?=null,
    val otherUserDisplayNameFromWms: String ?=null,
    val otherUserFirstNameFromWms: String?=null,
    val otherUserLastNameFromWms: String?=null ,
    val otherUserFirstName :String?=null,
    val otherUserLastName :String?=null,
    val otherUserFullName :String?=null,

    val otherUserNickName :String?=null
)
