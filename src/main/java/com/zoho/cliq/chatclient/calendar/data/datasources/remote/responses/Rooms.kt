/*
 * Minimal room record: its id and a deletion flag, which defaults to false when the argument is
 * left out in Kotlin.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Rooms(
    @SerializedName("id") val id: String,
    @SerializedName("is_deleted") val isDeleted: Boolean = false
)
