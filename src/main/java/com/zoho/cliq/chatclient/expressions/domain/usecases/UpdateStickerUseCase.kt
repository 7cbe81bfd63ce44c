/*
 * Passes a Smiley to CustomStickersRepository.updateSmiley through a suspend invoke, so callers
 * update a sticker with one use-case call.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository

class UpdateStickerUseCase(private val stickersRepository: CustomStickersRepository) {

    suspend operator fun invoke(smiley: Smiley) {
        stickersRepository.updateSmiley(smiley)
    }
}
