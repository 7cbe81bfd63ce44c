/*
 * Defines the Room table "chat_photo_details", keyed by id alone.
 */
package com.zoho.cliq.chatclient.bots.data.datasources.local.entities

import androidx.room.Entity

/**
 * Only type has a default (0); chatId, photoId and storeAppId accept null but must be passed
 * explicitly.
 */
@Entity(tableName = "chat_photo_details", primaryKeys = ["id"])
data class BotPhotoDetailsEntity(
    val id: String,
    val chatId: String?,
    val photoId: String?,
    val type: Int = 0,
    val storeAppId: String?
)
