/*
 * Usage-tracking endpoints and keys in two matching sets, where each local endpoint uses the same
 * path as its main counterpart.
 */
package com.zoho.cliq.chatclient.constants

object TrackingURLConstants {
    const val CUSTOMER = "https://api.tracking.example/usage/v1/customer.json"
    /**
     * Unlike CUSTOMER, which names a complete JSON file, this ends in a slash so that a further
     * path can follow.
     */
    const val TRACK = "https://api.tracking.example/usage/v1/customer/"
    const val CUSTOMER_LOCAL = "https://local-tracking.example/usage/v1/customer.json"
    const val TRACK_LOCAL = "https://local-tracking.example/usage/v1/customer/"
    const val KEY = "YOUR_TRACKING_KEY"
    const val KEY_LOCAL = "YOUR_LOCAL_TRACKING_KEY"
}
