/*
 * Attachment states, each carrying a fixed integer code: 0, 10 or 25.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

enum class GCAttachmentStatus(val type : Int) {
    SUCCESS(0),
    ON_PROGRESS(10),
    FAILURE(25)
}
