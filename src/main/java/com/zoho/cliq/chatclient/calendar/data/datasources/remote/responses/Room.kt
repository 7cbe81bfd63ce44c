/*
 * Describes one room from a remote rooms response, parsed with Gson. It extends MeetingVenue, so a
 * room can be passed wherever a meeting venue is expected. RoomsResponse carries a list of these,
 * and toLastSelectRoomDetails reads the room's location fields.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.zoho.cliq.chatclient.calendar.domain.entities.MeetingVenue

/**
 * SerializedName maps each snake_case JSON key to its camelCase property, and unannotated fields
 * such as capacity, location and timezone match by their exact names. Every field except id is
 * nullable, so a missing key leaves null.
 */
data class Room(
    @SerializedName("branch_id")
    val branchId: String?,
    @SerializedName("branch_name")
    val branchName: String?,
    @SerializedName("building_id")
    val buildingId: String?,
    @SerializedName("building_name")
    val buildingName: String?,
    val capacity: Int?,
    val category: Int?,
    @SerializedName("category_name")
    val categoryName: String?,
    val features: List<Feature>?,
    @SerializedName("floor_id")
    val floorId: String?,
    @SerializedName("floor_name")
    val floorName: String?,
    @SerializedName("has_image")
    val hasImage: Boolean?,
    val id: String,
    @SerializedName("is_available")
    val isAvailable: Boolean?,
    @SerializedName("is_hidden")
    val isHidden: Boolean?,
    val location: String?,
    val name: String?,
    @SerializedName("qr_code_id")
    val qrCodeId: String?,
    @SerializedName("res_email_id")
    val resEmailId: String?,
    @SerializedName("resource_type")
    val resourceType: Int?,
    @SerializedName("room_uid")
    val roomUid: String?,
    val timezone: Timezone?
) : MeetingVenue()
