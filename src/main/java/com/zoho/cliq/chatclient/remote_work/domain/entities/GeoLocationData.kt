/*
 * Holds one location fix with its accuracy; status defaults to "granted".
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

data class GeoLocationData(
    val accuracy: Double,
    val latitude: Double,
    val longitude: Double,
    val status: String = "granted"
)
