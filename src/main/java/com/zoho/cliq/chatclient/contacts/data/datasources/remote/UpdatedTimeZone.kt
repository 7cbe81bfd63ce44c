/*
 * Single-field request body carrying the time zone string for updateTimeZoneApiCall.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

data class UpdatedTimeZone(
    val timezone: String
)
