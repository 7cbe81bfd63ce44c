/*
 * Holds the chat settings sync state as one string, defaulting to empty.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientSyncState(
    var chatSettings: String = ""
)
