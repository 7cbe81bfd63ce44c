/*
 * Holds a checksum string with its sync state; both fields have defaults.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientSyncCheckSum(
    var checkSum: String? = "",
    var state: ClientSyncState = ClientSyncState()
)
