/*
 * Holds one call participant's email, start and end times, role and ids, plus several optional
 * name fields that default to null.
 */
package com.zoho.cliq.chatclient.calls.data.local.entities

/**
 * Of the leading fields, only emailId and sessionId may be null, and the trailing name fields can
 * be left out when constructing.
 */
data class CallParticipantWithContactEntity(
    val emailId: String?,
    val name: String,
    val startTime: Long,
    val endTime: Long,
    val role: String,
    val nrsId: String,
    val id:String,
    val  sessionId:String?,

    val userDName: String? = null,
    val userDisplayNameFromWms: String? = null,
    val userFirstNameFromWms: String? = null,
    val userLastNameFromWms: String? = null,
    val userFirstName: String? = null,
    val userLastName: String? = null,
    val userFullName: String? = null,
    val nickName: String? = null
)
