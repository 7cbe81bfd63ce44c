/*
 * Wraps the "gifs" JSON array as a list of Gif records, which defaults to empty.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class GifResponse(
    @SerializedName("gifs")
    val gifs: List<Gif> = listOf()
)
