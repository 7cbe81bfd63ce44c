package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository

class UpdateEmojiUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Updates the given emoji.
     * @param smiley Emoji to update
     */
    suspend operator fun invoke(smiley: Smiley) {
        // The smiley is passed to the repository as given; no validation happens at this layer.
        smileyRepository.updateEmoji(smiley)
    }
}
