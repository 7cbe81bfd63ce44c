/*
 * Gson wrapper pairing a nullable list of designation entries with the response url.
 */
package com.zoho.cliq.chatclient.networkonboarding.responses

import com.google.gson.annotations.SerializedName

data class DesignationApiResponse(
    @SerializedName("data")
    val data: List<DesignationData>?,
    @SerializedName("url")
    val url: String?
)
