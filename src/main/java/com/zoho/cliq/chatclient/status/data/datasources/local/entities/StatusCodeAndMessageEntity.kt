/*
 * Pairs a status code with its message; the no-argument form gives the AVAILABLE code and
 * "Available".
 */
package com.zoho.cliq.chatclient.status.data.datasources.local.entities

import com.zoho.cliq.chatclient.status.domain.entities.Status

data class StatusCodeAndMessageEntity(
    val statusCode: Int = Status.AVAILABLE.statusCode,
    val statusMessage: String = "Available",
)
