/*
 * Wraps a single link string read from the JSON key link.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class PermaLink(
    @SerializedName("link")
    var link: String
)
