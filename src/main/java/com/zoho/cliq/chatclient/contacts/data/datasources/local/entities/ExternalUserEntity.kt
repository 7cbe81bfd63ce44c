/*
 * Room table row for a user outside the organisation, keyed by zuid, with a status code and
 * last-modified time.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ExternalUserEntity")
data class ExternalUserEntity(
    @PrimaryKey
    val zuid: String,
    val zoid: String?,
    val email: String?,
    val status: Int,
    val dName: String?,
    val lastModifiedTime : Long,
)
