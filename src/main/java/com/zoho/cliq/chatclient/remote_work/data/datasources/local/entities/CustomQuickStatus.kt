/*
 * Gson-mapped quick status with an id, icon, name, integer status code and time slots; any field
 * may be null when its key is absent.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

import com.google.gson.annotations.SerializedName

data class CustomQuickStatus(
    @SerializedName("default_id") val defaultId: String?, //the id of defaultCustomStatus
    @SerializedName("icon") val icon: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("scode") val sCode: Int?,
    @SerializedName("time_slots") val timeSlots: List<String>?
)
