package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository

class UpdateSkinToneUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Updates the emoji skin tone.
     * @param skinToneCode Code of the skin tone
     */
    suspend operator fun invoke(skinToneCode: Int) {
        // The code is not range-checked here; any value is forwarded to the repository.
        smileyRepository.updateEmojiSkinTone(skinToneCode)
    }
}
