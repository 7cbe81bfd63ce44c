/*
 * Room row for one user's presence, keyed by zuid. Every other column is nullable, and isExpired
 * reads modifiedTime as epoch milliseconds.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "UserPresenceEntity")
data class UserPresenceEntity(
    @PrimaryKey
    val zuid : String,

    val zoid : String?,
    val sCode : Int?,
    val sType : Int?,
    val sMsg : String?,
    val lastSeenTime : String?,
    val modifiedTime : String? = null
)
