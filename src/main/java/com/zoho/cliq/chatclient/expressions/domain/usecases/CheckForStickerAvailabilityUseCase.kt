/*
 * Reports a sticker key as available whenever the custom stickers repository returns a non-null
 * sticker id for it.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository

class CheckForStickerAvailabilityUseCase(private val stickersRepository: CustomStickersRepository) {

    suspend operator fun invoke(key : String): Boolean {
        return stickersRepository.getStickerIdForKey(key) != null
    }

}
