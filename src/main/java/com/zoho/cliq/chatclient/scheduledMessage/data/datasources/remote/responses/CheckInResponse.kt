/*
 * Wraps the check-in details found under the response's top-level data key.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses

data class CheckInResponse(
    val data: CheckINDetails
)
