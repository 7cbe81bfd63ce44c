/*
 * Holds a quick do-not-disturb setting read from snake_case JSON keys; the constructor defaults
 * both values to -1.
 */
package com.zoho.cliq.chatclient.status.data.datasources.local.entities

import com.google.gson.annotations.SerializedName

data class QuickDNDEntity(
    @SerializedName("expiry_time") val expiryTime: Long = -1,
    @SerializedName("selected_dnd_expiry_in_seconds") val selectedExpiryDuration: Long = -1
)
