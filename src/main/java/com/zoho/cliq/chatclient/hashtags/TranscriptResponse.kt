/*
 * A Gson-mapped envelope that pairs a response type with its optional transcript payload.
 */
package com.zoho.cliq.chatclient.hashtags

import com.google.gson.annotations.SerializedName

data class TranscriptResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val data: TranscriptData? = null,
)
