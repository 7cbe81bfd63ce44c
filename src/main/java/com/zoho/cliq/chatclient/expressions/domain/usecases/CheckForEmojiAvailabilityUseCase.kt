/*
 * Reports an emoji key as available whenever the smiley repository returns a non-null emoji id for
 * it.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository

class CheckForEmojiAvailabilityUseCase(private val smileyRepository: SmileyRepository) {

    suspend operator fun invoke(key : String): Boolean {
        return smileyRepository.getEmojiIdForKey(key) != null
    }

}
