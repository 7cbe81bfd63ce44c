/*
 * Holds DND sync settings, defaulting to expiry -1 and not scheduled.
 */
package com.zoho.cliq.chatclient.status.domain.entities

data class DNDSettingsInfo(
    val expiry: Long = -1,
    val isScheduled: Boolean = false
)
