/*
 * Holds the id, messageID and both message text fields of a scheduled message row, keyed by id.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

import androidx.room.PrimaryKey

data class UpdateMessageEntity(
    @PrimaryKey
    val id: String?,
    val messageID: String,
    val message: String?,
    val messageString: String?,
)
