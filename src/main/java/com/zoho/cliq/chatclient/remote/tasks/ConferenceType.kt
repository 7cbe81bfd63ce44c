/*
 * Lists the two conference kinds, Meeting and Streaming.
 */
package com.zoho.cliq.chatclient.remote.tasks

enum class ConferenceType {
    Meeting,
    Streaming
}
