/*
 * Room row for member_sync_entity, one per chatId, with a nullable nextToken and two flags stored
 * as integers.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "member_sync_entity")
data class MemberSyncEntity(
    @PrimaryKey
    var chatId: String,
    var nextToken: String?,
    var sync: Boolean,
    val hasCompleteData: Boolean
)
