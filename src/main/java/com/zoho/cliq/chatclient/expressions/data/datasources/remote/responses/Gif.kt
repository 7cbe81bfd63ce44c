/*
 * Nullable strings read from JSON keys "orig" and "thumb"; GifResponse holds a list of these.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Gif(

    @SerializedName("orig")
    val orig: String?,

    @SerializedName("thumb")
    val thumb: String?,
)
