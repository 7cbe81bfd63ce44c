/*
 * Holds one participant's id, name, role, and start and end times.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

data class Participant(
    val end_time: Long,
    val id : String,
    val name : String,
    val role : String,
    val start_time : Long,

)
