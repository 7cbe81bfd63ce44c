/*
 * Wraps a no-argument callback so that calling the instance runs it.
 */
package com.zoho.cliq.chatclient.ui.chat

class JoinChatCompletion(private val onComplete: () -> Unit) {
    operator fun invoke() = onComplete()
}
