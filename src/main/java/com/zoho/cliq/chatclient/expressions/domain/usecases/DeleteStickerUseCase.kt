/*
 * Removes the sticker with the given key by handing the key straight to the custom stickers
 * repository.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository

class DeleteStickerUseCase(private val stickersRepository: CustomStickersRepository) {

    suspend operator fun invoke(key: String ) {
        stickersRepository.deleteSticker(key)
    }

}
