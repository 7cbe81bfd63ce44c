/*
 * Lists the five actions that can apply to a channel.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

enum class ChannelActions {
    Create,
    Edit,
    Delete,
    Participants,
    Attachments
}
