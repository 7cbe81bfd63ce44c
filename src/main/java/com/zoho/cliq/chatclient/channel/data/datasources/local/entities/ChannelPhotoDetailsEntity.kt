/*
 * Room entity, named after the class, with one row per ocId holding naming, count and photo
 * details; every field except ocId may be null.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ChannelPhotoDetailsEntity(
    val name: String?,
    val scName: String?,
    val scIdCount: String?,
    @PrimaryKey
    val ocId: String,
    val chatId: String? = null,
    val type: Int? = null,
    val photoId: String?,
)
