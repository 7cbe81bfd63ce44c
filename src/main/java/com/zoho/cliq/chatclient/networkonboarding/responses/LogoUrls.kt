/*
 * Gson-mapped holder for four nullable logo image links, read from the JSON keys favicon, general,
 * generaldark and generalsquare.
 */
package com.zoho.cliq.chatclient.networkonboarding.responses

import com.google.gson.annotations.SerializedName

data class LogoUrls(
    @SerializedName("favicon")
    val favicon: String?,
    @SerializedName("general")
    val general: String?,
    @SerializedName("generaldark")
    val generaldark: String?,
    @SerializedName("generalsquare")
    val generalsquare: String?
)
