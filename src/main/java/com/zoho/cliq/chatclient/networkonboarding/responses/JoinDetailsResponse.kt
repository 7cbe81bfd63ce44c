/*
 * Gson envelope holding a nullable Data object and the response url.
 */
package com.zoho.cliq.chatclient.networkonboarding.responses

import com.google.gson.annotations.SerializedName

data class JoinDetailsResponse(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("url")
    val url: String?
)
