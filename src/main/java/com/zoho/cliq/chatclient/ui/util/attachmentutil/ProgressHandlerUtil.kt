/*
 * Clears the ProgressHandler entry for each given id, skipping null, empty and whitespace-only
 * ids; duplicate ids are cleared once per occurrence.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import kotlin.jvm.JvmStatic

// Utility for managing progress handlers
object ProgressHandlerUtil {
    @JvmStatic
    fun clearHandlers(vararg ids: String?) {
        ids.forEach { id ->
            if (!id.isNullOrBlank()) {
                ProgressHandler.clearHandler(id)
            }
        }
    }
}
