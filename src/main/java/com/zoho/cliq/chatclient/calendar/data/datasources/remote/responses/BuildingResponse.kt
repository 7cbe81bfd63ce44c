/*
 * Describes one building within a branch, parsed by Gson, with its floor list and the branch_id
 * key that links it back to its branch.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Only the two ids and the floor list are declared non-null; every other field may be null.
 */
data class BuildingResponse(
    @SerializedName("branch_id")
    val branchId: String,

    @SerializedName("building_id")
    val buildingId: String,

    @SerializedName("building_name")
    val buildingName: String?,

    val description: String?,

    @SerializedName("floor_count")
    val floorCount: Int?,

    val floors: List<FloorResponse>,

    @SerializedName("has_resource")
    val hasResource: Boolean?,

    @SerializedName("has_resource_manager")
    val hasResourceManager: Boolean?,

    @SerializedName("service_name")
    val serviceName: String?
)
