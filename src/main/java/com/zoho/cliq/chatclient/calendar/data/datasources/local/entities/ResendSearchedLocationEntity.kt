/*
 * A searched location with an id that defaults to zero and a timestamp that defaults to creation
 * time.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class ResendSearchedLocationEntity(
    val id: Int = 0,
    val location: String,
    val timestamp: Long = System.currentTimeMillis()
)
