/*
 * Gson model of background images for each device type. Mobile and tablet use Image, tv and web
 * use ImageUrl, and all four may be null.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class BgImageDetails(
    @SerializedName("mobile")
    val mobile: Image?,
    @SerializedName("tablet")
    val tablet: Image?,
    @SerializedName("tv")
    val tv: ImageUrl?,
    @SerializedName("web")
    val web: ImageUrl?
)
