/*
 * Immutable navigation entry; only navigationId, type, moduleId and entity must be passed, while
 * the rest have defaults.
 */
package com.zoho.cliq.chatclient.local.entities

data class NavigationData(
    val navigationId: String,
    val type: String,
    val isDefault: Boolean = true,
    val moduleId: String,
    val isEnabled: Boolean = true,
    val locked: Boolean = true,
    val systemLocked: Boolean = true,
    val entity: String?,
    val storeAppId: String? = null
)
