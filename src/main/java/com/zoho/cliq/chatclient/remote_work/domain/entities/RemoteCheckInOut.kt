/*
 * Check-in snapshot: checked-in state, time and duration, location, building text and whether
 * check-in is allowed.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

data class RemoteCheckInOut(
    val checkedInStatus: Boolean?,
    val duration: Long,
    val checkedInTime: Long,
    val location: Boolean,
    val checkInStatusText: String?,
    val checkInBuilding: String?,
    val checkInAllowed: Boolean
)
