/*
 * Converts a Room into its last-selected location details. JvmName fixes the Java-facing class
 * name as RoomsResponseKt.
 */
@file:JvmName("RoomsResponseKt")

package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

/**
 * Copies the branch, building and floor ids and names unchanged, nulls included, and drops every
 * other field such as id and capacity.
 */
fun Room.toLastSelectRoomDetails() : LastSelectedRoomDetails {
    return LastSelectedRoomDetails(
        branchId = branchId,
        branchName = branchName,
        buildingId = buildingId,
        buildingName = buildingName,
        floorId = floorId,
        floorName = floorName
    )
}
