/*
 * Holds a latitude and longitude pair with an optional full address.
 */
package com.zoho.cliq.chatclient.ui

class LocationObject(
    val latitude: Double,
    val longitutde: Double,
    val full_address: String?
)
