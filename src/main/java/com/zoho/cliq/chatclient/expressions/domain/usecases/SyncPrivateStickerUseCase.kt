/*
 * Delegates the private sticker sync to CustomStickersRepository.syncPrivateStickers through a
 * suspend invoke, adding no logic of its own.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository

class SyncPrivateStickerUseCase(private val stickersRepository: CustomStickersRepository) {

    /**
     * Syncs the private stickers.
     */
    suspend operator fun invoke() {
        stickersRepository.syncPrivateStickers()
    }
}
