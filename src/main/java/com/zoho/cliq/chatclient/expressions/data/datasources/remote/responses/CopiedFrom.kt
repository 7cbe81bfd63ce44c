/*
 * Gson-mapped JSON object holding nullable "id" and "name" strings, nested in Smiley as
 * copiedFrom.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class CopiedFrom(
    @SerializedName("id")
    val id: String?,

    @SerializedName("name")
    val name: String?,
)
