/*
 * Moshi model of a remote check-in; absent keys take the declared defaults, such as -1 for
 * check-in time, 0 for duration and false for location.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckIn(
    @Json(name = "checkin_status")
    val checkedInStatus: Boolean? = null,
    @Json(name = "checkin_time")
    val checkInTime: Long = -1,
    @Json(name = "duration")
    val duration: Long = 0,
    @Json(name = "location")
    val location: Boolean = false,
    @Json(name = "checkin_status_text")
    val checkInStatusText: String? = null,
    @Json(name = "checkin_building")
    val checkInBuilding: String? = null,
)
