/*
 * Holds the meeting-details model, which Gson fills from the JSON keys named in its annotations,
 * and a converter that builds the same model from an untyped map. The converter reads each key
 * through ZCUtil helpers or safe casts. It uses the caller's meeting id when the NRS or session id
 * is missing. It also fills the duration and date fields with display strings from
 * MeetingParticipantUtil, built from the passed duration and the start time.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

import com.google.gson.annotations.SerializedName
import com.zoho.cliq.chatclient.meetingsummary.util.MeetingParticipantUtil
import com.zoho.cliq.chatclient.utils.ZCUtil

 /**
  * The duration and date fields hold formatted display text, not raw numbers, and are mutable so
  * they can be reformatted after construction.
  */
 data class MeetingDetails (
    val chat: Chat?,
    @SerializedName("chat_id")
    val chatId: String?,
    @SerializedName("end_time")
    val endTime: Long,
   @SerializedName("has_presentations")
    val hasPresentations: Boolean?,
    val host: Host,
    val id: String?,
   @SerializedName("is_partial")
    val isPartial: Boolean?,
   @SerializedName("nrs_id")
    val nrsId: String,
     @SerializedName("participant_count")
    val participantCount: Int?,
    val recording: Boolean?,
   @SerializedName("scheduled_end_time")
    val scheduledEndTime: Long?,
    @SerializedName("scheduled_start_time")
    val scheduledStartTime: Long?,
    val scope: String?,
    @SerializedName("scope_type")
    val scopeType: String?,
    @SerializedName("session_end_time")
    val sessionEndTime: Long?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("session_start_time")
    val sessionStartTime: Long?,
    @SerializedName("start_time")
    val startTime: Long,
    val summary: Boolean?,
    val title: String,
    val type: String?,
    var duration: String,
    var date: String
     )

/**
 * The duration parameter, not end minus start, is what gets formatted into the duration field. A
 * missing or null "host" or "title" makes the !! at construction throw NullPointerException.
 */
fun convertHashMapToMeetingDetails(meetingId: String, hashMap: HashMap<*, *>,duration:Long): MeetingDetails {

    /**
     * The safe cast yields null when "chat" is absent or is not a HashMap, so chat is then null
     * rather than an error.
     */
    val chatHashMap = hashMap["chat"] as? HashMap<*, *>
    val chat = chatHashMap?.let {
        Chat(
            id = ZCUtil.getString(it["id"]) ,
            title = ZCUtil.getString(it["title"])
        )
    }

    val chatId = ZCUtil.getString(hashMap["chat_id"])
    val endTime = ZCUtil.getLong(hashMap["end_time"])

    /**
     * Absent flags default to false instead of null.
     */
    val hasPresentations = ZCUtil.getBoolean(hashMap["has_presentations"],false)

    val hostHashMap = hashMap["host"] as? HashMap<*, *>
    val host = hostHashMap?.let {
        Host(
            id = ZCUtil.getString(it["id"]) ,
            name = ZCUtil.getString(it["name"])
        )
    }

    val id = ZCUtil.getString(hashMap["id"])

    val isPartial = ZCUtil.getBoolean(hashMap["is_partial"],false)

    /**
     * If "nrs_id" is missing or resolves to null, the meetingId argument is used, so nrsId is
     * never null.
     */
    val nrsId = ZCUtil.getString(hashMap["nrs_id"]) ?: meetingId

    val participantCount = ZCUtil.getInteger(hashMap["participant_count"])

    /**
     * A key mapped to null still counts as present here.
     */
    val recording = hashMap.containsKey("allrecordings") // Check if "allrecordings" key exists

    ZCUtil.getBoolean(hashMap["recording_progress"],false)

    /**
     * A plain safe cast, so an Int or String value gives null instead of being converted.
     */
    val scheduledEndTime = hashMap["scheduled_end_time"] as? Long

    val scheduledStartTime = hashMap["scheduled_start_time"] as? Long

    val scope = ZCUtil.getString(hashMap["scope"])

    val scopeType = ZCUtil.getString(hashMap["scope_type"])

    val sessionEndTime = ZCUtil.getLong(hashMap["session_end_time"])

    val sessionId = ZCUtil.getString(hashMap["session_id"]) ?: meetingId

    val sessionStartTime = ZCUtil.getLong(hashMap["session_start_time"])

    val startTime = ZCUtil.getLong(hashMap["start_time"])

    val summary = ZCUtil.getBoolean(hashMap["summary"],false)

    val title = ZCUtil.getString(hashMap["title"])

    val type = ZCUtil.getString(hashMap["type"])

    /**
     * The date string comes from startTime as read from the map.
     */
    val formattedDuration = MeetingParticipantUtil.formatDuration(duration)
    val formattedDate = MeetingParticipantUtil.formatDateTime(startTime)

    return MeetingDetails(
        chat = chat,
        chatId = chatId,
        endTime = endTime,
        hasPresentations = hasPresentations,
        host = host!!,
        id = id ,
        isPartial = isPartial,
        nrsId = nrsId,
        participantCount = participantCount,
        recording = recording,
        scheduledEndTime = scheduledEndTime,
        scheduledStartTime = scheduledStartTime,
        scope = scope,
        scopeType = scopeType,
        sessionEndTime = sessionEndTime,
        sessionId = sessionId,
        sessionStartTime = sessionStartTime,
        startTime = startTime,
        summary = summary,
        title = title!!,
        type = type,
        duration = formattedDuration,
        date = formattedDate
    )
}
