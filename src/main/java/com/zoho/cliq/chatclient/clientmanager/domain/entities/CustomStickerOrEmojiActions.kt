/*
 * Lists the four actions that can apply to custom stickers or emoji.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

enum class CustomStickerOrEmojiActions {
    USE,
    Create,
    Delete,
    PUBLISH_TO_ORG
}
