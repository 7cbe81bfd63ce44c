/*
 * Same adapter shape for the legacy cancel path: runs the callback and ignores its scope.
 */
package com.zoho.cliq.chatclient.ui.chat

import kotlinx.coroutines.CoroutineScope

class CancelAttachmentUploadFinalCompletion(private val onComplete:() -> Unit) : suspend (CoroutineScope) -> Unit{

    override suspend fun invoke(p1: CoroutineScope) {
        onComplete.invoke()
    }
}
