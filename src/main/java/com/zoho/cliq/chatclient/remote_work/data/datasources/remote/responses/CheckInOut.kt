/*
 * Holds the user's check-in state as read from the server. Every field has a default, so a missing
 * key still yields an object, for example checkinTime -1 and duration 0.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class CheckInOut(
    @Json(
        name = "checkin_status"
    )
    val checkinStatus: Boolean = false,
    @Json(
        name = "checkin_time"
    )
    val checkinTime: Long = -1,
    @Json(
        name = "duration"
    )
    val duration: Long = 0,
    @Json(
        name = "location"
    )
    val location: Boolean = false,
    @Json(
        name = "checkin_status_text"
    )
    val checkInStatusText: String? = null,
    @Json(
        name = "checkin_building"
    )
    val checkInBuilding : String? = null


)
