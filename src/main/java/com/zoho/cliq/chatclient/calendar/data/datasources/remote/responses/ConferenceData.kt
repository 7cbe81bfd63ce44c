/*
 * Holds one conference record as read from a JSON response: Gson fills each property from the
 * snake_case key named in its SerializedName annotation, so a renamed Kotlin property still binds
 * to the same key.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.zoho.cliq.chatclient.calls.data.remote.entities.Chat
import com.zoho.cliq.chatclient.calendar.Host
import com.google.gson.annotations.SerializedName

/**
 * Every property except participants is declared nullable, so callers must handle a missing value.
 * Scheduled and session times are kept apart from start and end times, each as a Long whose unit
 * this class does not fix.
 */
data class ConferenceData(
    @SerializedName("chat")
    val chat: Chat?,
    @SerializedName("chat_id")
    val chatId: String?,
    @SerializedName("end_time")
    val endTime: Long?,
    @SerializedName("has_presentations")
    val hasPresentations: Boolean?,
    @SerializedName("host")
    val host: Host?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("is_active")
    val isActive: Boolean?,
    @SerializedName("participant_count")
    val participantCount: Int?,
    @SerializedName("participants")
    val participants: List<Participant>,
    @SerializedName("scheduled_end_time")
    val scheduledEndTime: Long?,
    @SerializedName("scheduled_start_time")
    val scheduledStartTime: Long?,
    @SerializedName("scope")
    val scope: String?,
    @SerializedName("session_end_time")
    val sessionEndTime: Long?,
    @SerializedName("session_key")
    val sessionKey: String?,
    @SerializedName("session_start_time")
    val sessionStartTime: Long?,
    @SerializedName("start_time")
    val startTime: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("theme_details")
    val themeDetails: ThemeDetails?,
    @SerializedName("configurations")
    val configurations: Configurations?,
)
