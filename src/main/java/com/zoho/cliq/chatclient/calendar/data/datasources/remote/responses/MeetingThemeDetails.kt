/*
 * Gson model of one meeting theme (id, name, status and thumbnail URL), which toEntity copies into
 * MeetingThemeEntity.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class MeetingThemeDetails(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String
)
