/*
 * Calendar event record read by Gson, where each property is bound to the JSON key in its
 * SerializedName annotation, so renaming a property is harmless but the annotation strings must
 * match the payload. It implements Serializable, so any non-null nested value such as AppData,
 * Attendee, Configurations, DateAndTime or Room must be Serializable too, or Java serialization
 * fails.
 */
package com.zoho.cliq.chatclient.calendar

import com.google.gson.annotations.SerializedName
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Configurations
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room
import java.io.Serializable

/**
 * attendees is the only var, so the attendee list can be replaced after parsing while every other
 * field is fixed; eventId comes from the uid key and editTag from etag.
 */
data class EventDetails(
    @SerializedName("app_data")
    val appData:AppData?,
    @SerializedName("attendees")
    var attendees: List<Attendee>?,
    @SerializedName("calid")
    val calId: String?,
    @SerializedName("caluid")
    val calUId: String?,
    @SerializedName("chatId")
    val chatId:String?,
    @SerializedName("configurations")
    val configurations: Configurations?,
    @SerializedName("dateandtime")
    val dateAndTime: DateAndTime?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("enable_eventmanagement")
    val enableEventManagement: Boolean = false,
    @SerializedName("etag")
    val editTag: String?,
    @SerializedName("invitation_state")
    val invitationState: String?,
    @SerializedName("organizer")
    val organizer: String?,
    @SerializedName("organizerzuid")
    val organizerZuid:String?,
    @SerializedName("recurrenceid")
    val recurrenceid: String?,
    @SerializedName("rrule")
    val rrule: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("uid")
    val eventId: String?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("is_big_chat_event")
    val isBigChat:Boolean= false,
    @SerializedName("room")
    val room: Room? = null
) : Serializable
