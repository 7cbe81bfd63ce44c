package com.zoho.cliq.chatclient.utils

/**
 * Integer flags, with only 1 and 0 defined.
 */
object MessageStatus {
    // Activates the Message Status Feature
    const val ENABLED = 1

    // Deactivates the Message Status Feature.
    const val DISABLED = 0
}
