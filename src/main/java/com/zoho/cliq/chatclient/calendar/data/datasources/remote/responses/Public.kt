/*
 * Maps the JSON keys htmlurl, icalurl and privilege to nullable strings; isCalUrl takes the
 * icalurl value.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Public(
    @SerializedName("htmlurl")
    val htmlUrl: String?,
    @SerializedName("icalurl")
    val isCalUrl: String?,
    @SerializedName("privilege")
    val privilege: String?
)
