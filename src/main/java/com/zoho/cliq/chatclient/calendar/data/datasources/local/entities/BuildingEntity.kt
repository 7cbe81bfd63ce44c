/*
 * Describes a building tied to its branch by branchId; only the two ids are non-null.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class BuildingEntity(
    val buildingId: String,

    val branchId: String,

    val buildingName: String?,

    val description: String?,

    val floorCount: Int?,

    val hasResource: Boolean?,

    val hasResourceManager: Boolean?,

    val serviceName: String?
)
