/*
 * Carries a resolved location as a data class. The full address is required, while the coordinates
 * and address parts are optional strings.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

data class GeoLocationData(
    val fullAddress: String,
    val lat: String?,
    val lon: String?,
    val city: String?,
    val country: String?,
    val district: String?,
    val postalCode: String?,
    val state: String?
)
