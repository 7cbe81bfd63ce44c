package com.zoho.cliq.chatclient.ui.constants

/**
 * Holds one compile-time string constant named as a map API key.
 */
object MapConstants {
    const val API_KEY = "YOUR_API_KEY"
}
