/*
 * Pairs a chat ID with an optional image URL and image ID.
 */
package com.zoho.cliq.chatclient.pin.datasource.local.entities

data class PinImageMeta(
    val chatID : String,
    val imageURL : String?,
    val imageID : String?
) {
}
