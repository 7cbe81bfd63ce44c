package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository

class InvalidateOrgStickersSyncUseCase(private val stickersRepository: CustomStickersRepository) {

    /**
     * Marks the organisation stickers as out of date, so the next fetch loads them again.
     */
    suspend operator fun invoke() {
        stickersRepository.invalidateOrgStickersSync()
    }
}
