/*
 * Wraps a nullable string list; the no-argument form leaves it null, not empty.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class DeletedRecurrenceEntity(
    val deletedRecurrencesList: List<String>? = null
)
