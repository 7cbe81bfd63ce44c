package com.zoho.cliq.chatclient.expressions.data.datasources.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per code; as a plain class, equality is by reference, not by fields.
 */
@Entity(tableName = "FrequentSmileysEntity")
class FrequentSmileysEntity(
    @field:PrimaryKey
    @field:ColumnInfo(name = "code") val code: String,
    @field:ColumnInfo(name = "type") val type: Int,
    @field:ColumnInfo(name = "usageCount") val usageCount: Long
)
