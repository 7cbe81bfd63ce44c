/*
 * Holds a place's name, coordinates and a distance trimmed to float precision.
 */
package com.zoho.cliq.chatclient.ui.attachment.model

class Places(
    val name: String,
    val vicinity: String?,
    val lat: Double,
    val lng: Double,
    private val rawDistance: Double
) {
    val distance: Double
        get() = rawDistance.toFloat().toDouble()
}
