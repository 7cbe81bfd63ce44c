/*
 * Gson-mapped JSON object carrying one nullable "id", nested in Smiley as creator.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Creator(
    @SerializedName("id")
    val id: String?
)
