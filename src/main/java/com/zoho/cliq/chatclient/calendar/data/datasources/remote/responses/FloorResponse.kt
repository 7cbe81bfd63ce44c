/*
 * Describes one floor: an id plus an optional map flag, name, order and resource flags, each bound
 * to its JSON key.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Only floorId is non-null; every other field is typed nullable.
 */
data class FloorResponse(
    @SerializedName("floor_id") val floorId:String,
    @SerializedName("floor_map") val floorMap:Boolean?,
    @SerializedName("floor_name") val floorName:String?,
    @SerializedName("floor_order") val floorOrder:Int?,
    @SerializedName("has_resource") val hasResource: Boolean?,
    @SerializedName("has_resource_manager") val hasResourceManager:Boolean?
)
