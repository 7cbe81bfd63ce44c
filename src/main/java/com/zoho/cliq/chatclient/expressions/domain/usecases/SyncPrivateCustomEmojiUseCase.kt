/*
 * Exposes the repository's private custom emoji sync as a suspend invoke that only delegates to
 * syncPrivateEmojis.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository

class SyncPrivateCustomEmojiUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Syncs the private custom emojis.
     */
    suspend operator fun invoke() {
        smileyRepository.syncPrivateEmojis()
    }
}
