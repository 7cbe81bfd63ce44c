/*
 * Pairs only a branch id with a from-to time span.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

data class RoomDetailsWithBranchId(
    val branchId: String,
    val from: Long,
    val to: Long,
)
