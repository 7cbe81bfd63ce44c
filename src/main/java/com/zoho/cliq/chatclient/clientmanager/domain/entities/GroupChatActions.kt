/*
 * Lists the four actions that can apply to a group chat.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

enum class GroupChatActions {
    Attachments,
    Download,
    Forward,
    Create
}
