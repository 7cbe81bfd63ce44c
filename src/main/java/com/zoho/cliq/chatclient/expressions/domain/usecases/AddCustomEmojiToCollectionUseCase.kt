/*
 * Asks the smiley repository to add the custom emoji with the given key to the user's collections,
 * and returns the repository's one-shot result unchanged.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

class AddCustomEmojiToCollectionUseCase(val smileyRepository: SmileyRepository) {

    suspend operator fun invoke(key : String) : OneShotResult {
        return smileyRepository.addEmojiToCollections(key)
    }

}
