/*
 * Carries a status code, status string and CalData payload, which is read from the JSON key data.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Calendars(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val calData: CalData?,
    @SerializedName("status")
    val status: String?
)
