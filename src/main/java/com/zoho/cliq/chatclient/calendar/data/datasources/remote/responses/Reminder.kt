/*
 * Holds one reminder's action, minutes and type as nullable strings, so minutes stays text.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Reminder(
    @SerializedName("action")
    var action: String?,
    @SerializedName("minutes")
    var minutes: String?,
    @SerializedName("type")
    val type: String?
)
