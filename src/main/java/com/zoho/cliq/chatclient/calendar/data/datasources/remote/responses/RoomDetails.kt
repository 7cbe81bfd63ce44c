/*
 * Holds branch, building and floor ids with a from-to time span.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

data class RoomDetails(
    val branchId: String,
    val buildingId: String,
    val floorId: String,
    val from: Long,
    val to: Long,
)
