/*
 * Gson model of a single-event response, with the CalendarEventV2 payload plus "type" and "url"
 * strings.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class IndividualEventV2(
    @SerializedName("data")
    var data: CalendarEventV2,
    @SerializedName("type")
    var type: String,
    @SerializedName("url")
    var url: String
)
