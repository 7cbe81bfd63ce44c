/*
 * Wraps one response of call records in its data list, beside url, type and optional sync_token
 * and next_token strings.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.google.gson.annotations.SerializedName

data class CallsResponse(
    @SerializedName("sync_token")
    val syntoken: String?,
    @SerializedName("next_token")
    val nextToken: String?,
    @SerializedName("url")
    val url: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: List<CallsRemoteData>
)
