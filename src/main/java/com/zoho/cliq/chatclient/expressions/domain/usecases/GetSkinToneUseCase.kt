package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import kotlinx.coroutines.flow.Flow

class GetSkinToneUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * Emits the selected emoji skin tone and every later change of it.
     */
    suspend operator fun invoke(): Flow<Int> = smileyRepository.getEmojiSkinToneColorStream()
}
