/*
 * A Gson-mapped transcript payload with an optional version string and transcript text, both null
 * when absent.
 */
package com.zoho.cliq.chatclient.hashtags

import com.google.gson.annotations.SerializedName

data class TranscriptData(
    @SerializedName("version") val version: String? = null,
    @SerializedName("text") val text: String? = null
)
