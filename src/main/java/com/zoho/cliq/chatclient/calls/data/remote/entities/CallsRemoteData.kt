/*
 * Holds one call-history record as Gson reads it from JSON, with each property filled from the key
 * named in its SerializedName annotation, so the Kotlin names can differ from the keys. Records
 * reach the app as the elements of CallsResponse.data.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.zoho.cliq.chatclient.calendar.Host
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection and does not check Kotlin nullability, so a key missing
 * from the JSON leaves even a non-null field at null, 0 or false. Start and end times are read as
 * Long numbers, but modified_time is kept as a String. The untyped actions list holds whatever
 * Gson builds for plain JSON values, such as maps for objects.
 */
data class CallsRemoteData(
    @SerializedName("callee_mailid")
    val calleeMailId: String?,
    @SerializedName("modified_time")
    val modifiedTime: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("status_code")
    val statusCode: String,
    @SerializedName("caller_id")
    val callerId: String,
    @SerializedName("call_ended_by")
    val callEndedBy: String,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("attend_time")
    val attendTime: Long?,
    @SerializedName("type")
    val type: String,
    @SerializedName("callee_id")
    val calleeId: String,
    @SerializedName("caller_mailid")
    val callerMailid: String? ,
    @SerializedName("caller_name")
    val callerName: String,
    @SerializedName("callee_name")
    val calleeName: String,
    @SerializedName("notes")
    val notes: Boolean,
    @SerializedName("is_partial")
    val is_partial: Boolean,
    @SerializedName("nrs_id")
    val nrs_id: String,
    @SerializedName("chat_id")
    val chat_id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("scope")
    val scope: String,
    @SerializedName("host")
    val host: Host?,
    @SerializedName("chat")
    val chat: Chat?,
    @SerializedName("whiteboards")
    val whiteboards: Boolean,
    @SerializedName("recording")
    val recording: Boolean,
    @SerializedName("participant_count")
    val participant_count: Int,
    @SerializedName("alert_text")
    val alertText: String?,
    @SerializedName("actions")
    val botActions: List<Any>?,
    @SerializedName("cliq_alert_id")
    val botAlertID: String?
)
