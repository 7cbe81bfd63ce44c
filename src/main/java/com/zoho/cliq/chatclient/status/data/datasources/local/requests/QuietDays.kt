/*
 * Request body holding one string that Gson writes under the key quiet_days.
 */
package com.zoho.cliq.chatclient.status.data.datasources.local.requests

import com.google.gson.annotations.SerializedName

data class QuietDays(
    @SerializedName("quiet_days")
    val quietDays: String
)
