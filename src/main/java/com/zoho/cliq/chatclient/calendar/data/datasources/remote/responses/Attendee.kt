/*
 * Gson model of one event attendee. Every field is mutable and nullable, and status is kept as raw
 * text rather than as AttendeeStatus.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Attendee(
    @SerializedName("email")
    var email: String?,

    @SerializedName("id")
    var id: String?,

    @SerializedName("name")
    var name: String?,

    @SerializedName("status")
    var status: String?
)
