/*
 * Carries a chat's target pin category and its position within that category.
 */
package com.zoho.cliq.chatclient.local.entities.pin

data class PinUpdate(
    val chatID: String,
    val pinCategoryID: String,
    val index: Double,
)
