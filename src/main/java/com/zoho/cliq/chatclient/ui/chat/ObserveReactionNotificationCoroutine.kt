/*
 * Hands a reaction notification item to the view model's reaction handler with a null second
 * argument.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.reactionnotification.ReactionNotificationItem

/** Extracted from [ChatViewModel.observeReactionNotification]. */
suspend fun observeReactionNotificationCoroutine(model: ChatViewModel, item: ReactionNotificationItem) {
    model.handleReactionData(item, null)
}
