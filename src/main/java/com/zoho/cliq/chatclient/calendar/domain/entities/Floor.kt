/*
 * Describes a floor within a building and a branch as a MeetingVenue; its optional details may be
 * null.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

data class Floor(
    val floorId: String,
    val buildingId: String,
    val branchId: String,
    val floorName: String?,
    val floorOrder: Int?,
    val floorMap: Boolean?,
    val hasResource: Boolean?,
    val hasResourceManager: Boolean?
) : MeetingVenue()
