package com.zoho.cliq.chatclient.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An applet (widget) of the user's org, as the zoho_applets table stores it; the field order is the
 * one ZohoAppletsDao_Impl builds rows in.
 */
@Entity(tableName = "zoho_applets")
data class ZohoApplets(
    @PrimaryKey
    val appletId: String,
    val name: String?,
    val description: String?,
    val creator: String?,
    @ColumnInfo(name = "photo_id")
    val photoId: String?,
    val permission: Int?,
    val execution_type: String?,
    val level: String?,
    val store_app_id: String?,
    val extension: String?,
    val teams: String?,
    @ColumnInfo(name = "execution_url")
    val executionUrl: String?,
    val version: Int?,
    val handlers: String?,
    val tabs: String?
)
