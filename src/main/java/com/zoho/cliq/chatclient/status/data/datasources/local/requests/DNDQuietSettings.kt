/*
 * Carries quiet days and hours as nullable strings, both null unless given; Gson by default omits
 * null fields when serializing.
 */
package com.zoho.cliq.chatclient.status.data.datasources.local.requests

import com.google.gson.annotations.SerializedName

data class DNDQuietSettings(
    @SerializedName("quiet_days") val quietDays: String? = null,
    @SerializedName("quiet_hours") val quietHours: String? = null,
)
