package com.zoho.cliq.chatclient.local.entities.pin

/**
 * Model used for renaming a category.
 *
 * Holds the category id with its title and symbol.
 *
 */
data class PinCategoryRename(
    val id: String,
    val title: String?,
    val symbol: String?,
)
