/*
 * Gson model of the theme attached to a ScheduledConference, with its id, name, status, background
 * and logo image details, opacity and colours.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Colours stay raw strings and opacity a nullable Float, and nothing here parses or checks them.
 */
data class ThemeDetails(
    @SerializedName("status")
    val status: String?,
    @SerializedName("bg_image_details")
    val bgImageDetails: BgImageDetails?,
    @SerializedName("logo_image_details")
    val logoImageDetails: LogoImageDetails?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("opacity")
    val opacity: Float?,
    @SerializedName("primary_color")
    val primaryColor: String?,
    @SerializedName("text_color")
    val textColor: String?
)
