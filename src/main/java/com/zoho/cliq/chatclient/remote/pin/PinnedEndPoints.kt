package com.zoho.cliq.chatclient.remote.pin

/**
 * Constant definitions for pin-related API communication.
 *
 * Holds HTTP header keys and API endpoint paths for the pin feature.
 */
object PinnedEndPoints {
    /** HTTP header key for authorization tokens */
    const val AUTHORIZATION = "Authorization"

    /** API endpoint path for pin category operations */
    const val PIN_CATEGORIES = "v2/pincategories"
}
