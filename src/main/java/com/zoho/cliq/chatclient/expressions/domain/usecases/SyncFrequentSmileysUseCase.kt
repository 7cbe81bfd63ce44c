/*
 * Wraps SmileyRepository.syncFrequentEmojis in a suspend invoke, so callers run the frequent-emoji
 * sync as one use-case call.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository

class SyncFrequentSmileysUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Performs operations to sync frequently used emojis.
     */
    suspend operator fun invoke() {
        smileyRepository.syncFrequentEmojis()
    }
}
