/*
 * Holds a reminder's minutes and type as non-null strings read from matching JSON keys.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Reminders(
    @SerializedName("minutes")
    val minutes: String,
    @SerializedName("type")
    val type: String
)
