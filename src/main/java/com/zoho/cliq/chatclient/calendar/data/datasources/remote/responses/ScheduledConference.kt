/*
 * Holds one scheduled conference as Gson reads it from a remote JSON response, mapping each key
 * through @SerializedName onto a property and nesting Configurations, Creator, Host and
 * ThemeDetails objects for its settings, people and theme.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.zoho.cliq.chatclient.pinnedmessages.data.model.Creator
import com.zoho.cliq.chatclient.calendar.Host
import com.google.gson.annotations.SerializedName

/**
 * With no no-argument constructor, Gson creates instances without running this constructor, so
 * missing keys leave the booleans false and every other field null whatever defaults are declared;
 * the JSON keys mix camelCase and snake_case.
 */
data class ScheduledConference(
    @SerializedName("conferenceHostScopeId")
    var conferenceHostScopeId: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("conferenceId")
    var conferenceId: String?,
    @SerializedName("configurations")
    var configurations: Configurations?,
    @SerializedName("creator")
    var creator: Creator?,
    @SerializedName("host")
    var host: Host?,
    @SerializedName("is_active")
    var isActive: Boolean = false,
    @SerializedName("is_streaming")
    var isStreaming: Boolean = false,
    @SerializedName("message_id")
    var messageId: String?,
    @SerializedName("mode")
    var mode: String?,
    @SerializedName("nrs_id")
    var nrsId: String?,
    @SerializedName("recording")
    var recording: Boolean = false,
    @SerializedName("start_time")
    var startTime: Long? = null,
    @SerializedName("end_time")
    var endTime: Long? = null,
    @SerializedName("title")
    var title: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("theme_details")
    val themeDetails: ThemeDetails?
)
