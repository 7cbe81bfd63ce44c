package com.zoho.cliq.chatclient.form.currency_type.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert, and lastUsedTimestamp defaults to -1.
 */
@Entity(tableName = "currency_entity")
data class CurrencyEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String,
    val code: String,
    val iconString: String?,
    val lastUsedTimestamp: Long = -1
)
