package com.zoho.cliq.chatclient.local.entities.pin

/**
 * A pin folder as the pin screens show it.
 */
data class PinFolder(
    val folderID: String,
    val folderTitle: String,
    val chatCount: Int,
    val unReadCount: Int = 0,
    val symbol: String? = null
)
