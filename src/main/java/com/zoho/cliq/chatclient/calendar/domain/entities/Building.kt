/*
 * Holds a building's ids and optional details, like floor count and resource flags, as a
 * MeetingVenue.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

data class Building(
    val buildingId: String,
    val branchId: String,
    val buildingName: String?,
    val description: String?,
    val floorCount: Int?,
    val hasResource: Boolean?,
    val hasResourceManager: Boolean?,
    val serviceName: String?
) : MeetingVenue()
