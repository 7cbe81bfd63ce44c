/*
 * A Gson-mapped envelope for a response that carries a list of hashtags. The list stays null when
 * the data key is absent.
 */
package com.zoho.cliq.chatclient.hashtags

import com.google.gson.annotations.SerializedName

data class HashTagsResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val data: List<HashTagsData>? = null,
)
