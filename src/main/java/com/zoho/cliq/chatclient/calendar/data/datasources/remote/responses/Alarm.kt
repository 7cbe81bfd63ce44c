/*
 * Gson model for one event alarm, holding an action string and a trigger string; both may be null.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Alarm(
    @SerializedName("action")
    val action: String?,
    @SerializedName("trigger")
    val trigger: String?
)
