/*
 * Feedback record with an id, a feature, an integer value, and a service that defaults to "1".
 */
package com.zoho.cliq.chatclient.feedback

internal data class Feedback(
    val id: String,
    val service: String = "1",
    val feature: String,
    val feedback: Int,
)
