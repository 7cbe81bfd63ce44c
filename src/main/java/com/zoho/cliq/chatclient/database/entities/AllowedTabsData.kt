/*
 * Holds the settings of one tab keyed by moduleId; when omitted, it defaults to an enabled,
 * default and unlocked tab.
 */
package com.zoho.cliq.chatclient.database.entities

import androidx.room.PrimaryKey

data class AllowedTabsData(
    @PrimaryKey(autoGenerate = false)
    val moduleId: String,
    val isDefault: Boolean = true,
    val state: String = "enabled",
    val entity: String?,
    val navigationId: String?,
    val locked: Boolean = false,
    val systemLocked: Boolean = false,
    val storeAppId: String?,
)
