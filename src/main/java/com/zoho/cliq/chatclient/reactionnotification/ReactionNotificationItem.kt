package com.zoho.cliq.chatclient.reactionnotification

/**
 * This data class represents a single reaction in the reaction notification.
 * It contains the unique identifier of the message that is reacted on, the reaction,
 * the unique identifier of the user who has reacted, and flags for deletion and custom groups.
 */

data class ReactionNotificationItem(
    val msguid: String,
    val reaction: String,
    val zuid: String,
    val isDelete: Boolean = false,
    val isCustomGroup: Boolean = false
)
