/*
 * Pairs a reminder's minute count with its type for Moshi JSON conversion.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReminderEntity(
    val minutes: Long,
    val type: String
)
