/*
 * Gson model of an event fetched by unique id, where every field is declared nullable because any
 * key may be absent.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class EventByUniqueIdResponse(
    @SerializedName("conferenceData")
    val conferenceData: ConferenceData?,
    @SerializedName("eventsData")
    val eventsData: CalendarEventV2?,
    @SerializedName("public_access")
    val publicAccess: Boolean?,
)
