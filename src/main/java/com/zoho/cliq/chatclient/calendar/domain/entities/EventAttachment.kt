/*
 * Holds an attachment's id, name, size and content type; declared open so other classes can extend
 * it.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

open class EventAttachment(
    val id: String,
    val name: String,
    val size: Long,
    val contentType: String
)
