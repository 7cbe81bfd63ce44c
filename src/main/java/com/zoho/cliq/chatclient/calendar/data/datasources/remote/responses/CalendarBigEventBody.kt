/*
 * A Gson-mapped body holding an entity's id, numeric entity type, organizer and status.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Though these are typed non-null, Gson can still leave missing keys null.
 */
data class CalendarBigEventBody(
    @field:SerializedName("entity_id")
    val entityId: String,

    @field:SerializedName("entity_type")
    val entityType: Int,

    @field:SerializedName("organizer")
    val organizer: String,

    @field:SerializedName("status")
    val status: String,

    )
