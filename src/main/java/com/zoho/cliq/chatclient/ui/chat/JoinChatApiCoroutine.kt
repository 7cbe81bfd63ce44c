package com.zoho.cliq.chatclient.ui.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine extracted from [ChatViewModel.makeJoinChatApi].
 * Switches to the main dispatcher and runs [onComplete] there.
 */
suspend fun joinChatApiCoroutine(onComplete: () -> Unit) {
    // Suspends until onComplete returns on main, then resumes on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        onComplete()
    }
}
