/*
 * Wraps a list of Room entries with type and url strings.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

data class RoomsResponse(
    val data: List<Room>,
    val type: String,
    val url: String
)
