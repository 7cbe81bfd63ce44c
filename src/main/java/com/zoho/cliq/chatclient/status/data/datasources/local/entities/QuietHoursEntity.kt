/*
 * Holds whether quiet hours are on and their range as one string, defaulting to disabled with
 * "06:00-09:00".
 */
package com.zoho.cliq.chatclient.status.data.datasources.local.entities

import com.google.gson.annotations.SerializedName

data class QuietHoursEntity(
    @SerializedName("enabled") val isEnabled: Boolean = false,
    @SerializedName("quiet_hours") val hours: String = "06:00-09:00",
)
