package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository

class InvalidateOrgEmojisSyncUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Marks the organisation emojis as out of date, so the next fetch loads them again.
     */
    suspend operator fun invoke() {
        smileyRepository.invalidateOrgEmojisSync()
    }
}
