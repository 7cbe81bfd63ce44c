/*
 * Gson-parsed response whose "data" array becomes a list of ParticipantsRemoteData entries, next
 * to its url and type strings.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.google.gson.annotations.SerializedName

data class ParticipantsResponse(
    @SerializedName("url")
    val url: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("data") val data: List<ParticipantsRemoteData>
)
