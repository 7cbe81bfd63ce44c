/*
 * Holds host and user ids; each SerializedName annotation binds its field to that JSON key for
 * Gson.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

import com.google.gson.annotations.SerializedName

data class ServiceInfo(
    @SerializedName("host_id") val host_id: String,
    @SerializedName("user_id") val user_id: String
)
