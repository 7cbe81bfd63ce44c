/*
 * Plain value holder for one floor, keyed by floorId and tied to its building and branch.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class FloorEntity(
    val floorId: String,
    val buildingId: String,
    val branchId: String,
    val floorName: String?,
    val floorOrder: Int?,
    val floorMap: Boolean?,
    val hasResource : Boolean?,
    val hasResourceManager: Boolean?
)
