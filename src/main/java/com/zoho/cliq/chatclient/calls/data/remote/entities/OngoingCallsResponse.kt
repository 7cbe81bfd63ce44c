/*
 * Gson envelope for the call list, holding the response url and type strings with a list of call
 * entries.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.google.gson.annotations.SerializedName

data class OngoingCallsResponse(
    @SerializedName("url")val url: String,
    @SerializedName("type")val type: String,
    @SerializedName("data")val data: List<OngoingCallsRemoteData>)
