/*
 * Holds one branch as Gson parses it from a JSON object: its buildings, which in turn hold floors,
 * plus settings for the working days and hours.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class BranchResponse(
    val buildings: List<BuildingResponse>,

    @SerializedName("has_resource")
    val hasResource: Boolean?,

    @SerializedName("has_resource_manager")
    val hasResourceManager: Boolean?,

    val id: String,

    @SerializedName("is_any_day")
    val isAnyDay: Boolean?,

    val name: String?,

    @SerializedName("notify_email")
    val notifyEmail: String?,

    @SerializedName("time_zone")
    val timeZone: String?,

    @SerializedName("work_end_day")
    val workEndDay: Int?,

    @SerializedName("work_end_hour")
    val workEndHour: String?,

    @SerializedName("work_start_day")
    val workStartDay: Int?,

    @SerializedName("work_start_hour")
    val workStartHour: String?
)
