package com.zoho.cliq.chatclient.local.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The details of one tab of an applet, kept as the serialized table the server sent.
 */
@Entity(tableName = "widget_tab_details", indices = [Index(value = ["tabId"], unique = true)])
data class WidgetTabDetails(
    @PrimaryKey
    val tabId: String,
    val appletId: String,
    val detailsTable: String?
)
