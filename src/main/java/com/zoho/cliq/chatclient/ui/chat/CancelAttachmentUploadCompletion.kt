/*
 * Adapts a plain callback into a suspend block for withContext, ignoring the scope argument.
 */
package com.zoho.cliq.chatclient.ui.chat

import kotlinx.coroutines.CoroutineScope

class CancelAttachmentUploadCompletion(private val onComplete:() -> Unit) : suspend (CoroutineScope) -> Unit{

    override suspend fun invoke(p1: CoroutineScope) {
        onComplete.invoke()
    }
}
