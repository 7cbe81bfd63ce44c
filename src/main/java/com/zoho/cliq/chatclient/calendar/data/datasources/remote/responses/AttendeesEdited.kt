/*
 * Gson model for an attendee change keyed by zuid. It carries a status string and a deleted flag
 * that defaults to null.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class AttendeesEdited(
    @SerializedName("status")
    val status: String,
    @SerializedName("zuid")
    val zuid: String,
    @SerializedName("deleted")
    val deleted: Boolean? = null
)
