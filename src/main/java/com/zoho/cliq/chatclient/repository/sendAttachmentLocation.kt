/*
 * Returns getLocationInfoIfNeeded's result for msg unchanged, which may be null.
 */
package com.zoho.cliq.chatclient.repository

suspend fun ChatRepository.sendAttachmentLocation(msg: String): String? {
    return getLocationInfoIfNeeded(msg)
}
