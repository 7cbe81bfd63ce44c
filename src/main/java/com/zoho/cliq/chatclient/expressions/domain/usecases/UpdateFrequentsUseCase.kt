package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository

class UpdateFrequentsUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Updates the frequent emojis based on a given message.
     *
     * @param message The input string (typically a message) used to update
     *                the frequent emojis.
     */
    suspend operator fun invoke(message: String) {
        // The whole message is passed on unparsed; this use case extracts no emojis itself.
        smileyRepository.updateFrequentEmojis(message)
    }
}
