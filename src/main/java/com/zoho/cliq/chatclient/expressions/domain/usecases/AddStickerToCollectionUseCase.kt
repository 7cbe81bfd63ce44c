/*
 * Asks the custom stickers repository to add the sticker with the given key to the user's
 * collections, and returns that call's one-shot result unchanged.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

class AddStickerToCollectionUseCase(val stickersRepository: CustomStickersRepository) {

    suspend operator fun invoke(key : String) : OneShotResult{
        return stickersRepository.addToCollections(key)
    }

}
