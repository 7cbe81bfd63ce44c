/*
 * Open holder of a participant's zuid, display name and optional email.
 */
package com.zoho.cliq.chatclient.contacts

open class ChannelParticipant(
    open val zuid: String,
    open val displayName: String,
    open val email: String?
)
