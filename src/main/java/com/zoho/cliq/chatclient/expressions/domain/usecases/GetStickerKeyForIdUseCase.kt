package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository

class GetStickerKeyForIdUseCase(private val stickersRepository: CustomStickersRepository) {

    /**
     * Returns the key of the stored sticker with this id, or null when none is stored.
     */
    suspend operator fun invoke(stickerId: String): String? = stickersRepository.getStickerKeyForId(stickerId)
}
