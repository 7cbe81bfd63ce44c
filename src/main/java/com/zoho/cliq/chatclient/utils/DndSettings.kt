/*
 * Quiet days and quiet hours read from snake_case JSON keys, with hours given as a range string.
 */
package com.zoho.cliq.chatclient.utils

import com.google.gson.annotations.SerializedName

data class DndSettings(
      @SerializedName("quiet_days")
      val quietDays: String = "",
      @SerializedName("quiet_hours")
      val quietHours: String = "06:00-09:00"
)
