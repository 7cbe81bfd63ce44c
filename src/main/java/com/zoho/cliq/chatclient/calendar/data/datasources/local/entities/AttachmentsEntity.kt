/*
 * Describes one attachment by id, content type, file name and size; size defaults to zero when not
 * given.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachmentsEntity(
    val id:        String,
    val contentType: String,
    val fileName:    String,
    val size:        Long = 0L
)
