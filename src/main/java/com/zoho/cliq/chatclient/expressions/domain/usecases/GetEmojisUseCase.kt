package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.UnicodeEmojiRepository

class GetEmojisUseCase(private val unicodeEmojiRepository: UnicodeEmojiRepository) {

    /**
     * Returns the unicode emojis, one array per category.
     */
    suspend operator fun invoke(): Array<Array<String>> = unicodeEmojiRepository.getEmojis()
}
