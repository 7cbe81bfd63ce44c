/*
 * Request body whose single value Gson serializes under the JSON key "ulist".
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.requestbuilder

import com.google.gson.annotations.SerializedName

data class UListBody(
    @SerializedName("ulist")
    val uList: String,
)
