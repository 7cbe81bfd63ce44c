package com.zoho.cliq.chatclient.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An applet's tabs and the tab last opened, as the zoho_applet_details table stores them.
 */
@Entity(tableName = "zoho_applet_details")
data class ZohoAppletDetails(
    @PrimaryKey
    val appletId: String,
    val tabs: String?,
    val active_tab: String?,
    val cache_id: String?,
    val header: String?,
    val footer: String?
)
