/*
 * Gson-mapped record for one call entry from the server, nesting a Chat and a Host alongside
 * session, timing, participant and caller or callee fields. The start, end and attend times arrive
 * as Longs, while modified_time arrives as a String.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.zoho.cliq.chatclient.calendar.Host
import com.google.gson.annotations.SerializedName

/**
 * Only id, session_id, type, start_time and end_time are non-nullable, and every other property is
 * nullable, so readers must handle them being absent. Gson matches on the SerializedName keys, so
 * a Kotlin property can be renamed without changing parsing.
 */
data class OngoingCallsRemoteData(
    @SerializedName("id")val id: String,
    @SerializedName("end_time")val endTime: Long,
    @SerializedName("session_id")val sessionId: String,
    @SerializedName("unread")val unread: Boolean?,
    @SerializedName("start_time")val startTime: Long,
    @SerializedName("is_partial")val isPartial: Boolean?,
    @SerializedName("nrs_id")val nrsId: String?,
    @SerializedName("type")val type: String,
    @SerializedName("chat_id")val chatId: String?,
    @SerializedName("title")val title: String?,
    @SerializedName("scope")val scope: String?,
    @SerializedName("host")val host: Host?,
    @SerializedName("chat")val chat: Chat?,
    @SerializedName("participant_count")val participantCount: Int?,
    @SerializedName("callee_id")val calleeId: String?,
    @SerializedName("callee_name")val calleeName: String?,
    @SerializedName("caller_id")val callerId: String?,
    @SerializedName("caller_name")val callerName: String?,
    @SerializedName("status_code")val statusCode: String?,
    @SerializedName("callee_mailid")val calleeMailId: String?,
    @SerializedName("modified_time")val modifiedTime: String?,
    @SerializedName("call_type")val callType: String?,
    @SerializedName("attend_time")val attendTime: Long?,
    @SerializedName("caller_mailid")val callerMailId: String?)
