/*
 * A Gson-mapped envelope for a response that holds a single hashtag. Every field defaults to null,
 * so keys missing from the JSON leave it null.
 */
package com.zoho.cliq.chatclient.hashtags

import com.google.gson.annotations.SerializedName

data class HashTagResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val data: HashTagsData? = null,
)
