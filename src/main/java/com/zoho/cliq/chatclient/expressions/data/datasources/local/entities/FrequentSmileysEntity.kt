package com.zoho.cliq.chatclient.expressions.data.datasources.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row per code and type; as a plain class, equality is by reference, not by fields.
 */
@Entity(tableName = "frequent_smileys", primaryKeys = ["smiley_code", "smiley_type"])
class FrequentSmileysEntity(
    @field:ColumnInfo(name = "smiley_code") val code: String,
    @field:ColumnInfo(name = "smiley_type") val type: Int,
    @field:ColumnInfo(name = "usage_count") val usageCount: Long
)
