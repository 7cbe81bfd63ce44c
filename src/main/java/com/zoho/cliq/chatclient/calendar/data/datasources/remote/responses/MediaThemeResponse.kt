/*
 * Gson wrapper for the list of meeting themes returned under "data".
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class MediaThemeResponse(
    @SerializedName("data")
    val data : List<MeetingThemeDetails>
)
