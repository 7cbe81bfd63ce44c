/*
 * Gson fills this from JSON, mapping the snake_case check-in keys onto the status text and an
 * optional status flag.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class CheckINDetails(
    @SerializedName("checkin_status_text")
    val checkInStatusText: String,
    @SerializedName("checkin_status")
    val checkInStatus: Boolean?
)
