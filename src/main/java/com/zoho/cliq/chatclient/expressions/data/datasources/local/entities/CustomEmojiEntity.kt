/*
 * Room row keyed by key, not id. Room needs type converters for alias and copiedFrom;
 * newlyCreatedTime defaults to zero.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CustomEmojiEntity")
data class CustomEmojiEntity(
    @PrimaryKey
    val key: String,
    val id: String,
    val name: String,
    val alias: List<String>? = null,
    val scope: Int,
    val status: Boolean,
    val usageCount: Int,
    val createdTime: Long,
    val creatorId: String,
    val copiedFrom: CopiedFrom,
    val newlyCreatedTime: Long = 0
)
