package com.zoho.cliq.chatclient.meetingsummary.data.model

/**
 * The user a meeting recording belongs to, as the recordings API returns it (id is the zuid).
 */
data class Owner(
    val id: String?,
    val name: String?
)
