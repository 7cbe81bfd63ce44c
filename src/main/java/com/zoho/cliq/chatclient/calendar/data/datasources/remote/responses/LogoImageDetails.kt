/*
 * Gson model of a logo image: its edit details, the displayed image URL and the source image URL.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class LogoImageDetails(
    @SerializedName("edit_details")
    val editDetails: EditDetails,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("source_image_url")
    val sourceImageUrl: String
)
