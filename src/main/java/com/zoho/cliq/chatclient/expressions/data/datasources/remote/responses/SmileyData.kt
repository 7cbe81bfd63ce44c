/*
 * Gson reads a list of Smiley from "data", a nullable "type" string, and "next_token", which
 * defaults to null.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class SmileyData(
    @SerializedName("data")
    val smileys: List<Smiley> = listOf(),

    @SerializedName("type")
    val type: String?,

    @SerializedName("next_token")
    val nextToken: String? = null,
)
