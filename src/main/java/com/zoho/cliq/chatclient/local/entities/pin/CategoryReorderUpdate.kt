package com.zoho.cliq.chatclient.local.entities.pin

/**
 * Partial category row holding only the id and the new sort index.
 */
data class CategoryReorderUpdate(
    val id: String,
    val index: Double,
)
