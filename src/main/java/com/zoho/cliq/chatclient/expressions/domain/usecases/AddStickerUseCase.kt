/*
 * Saves a sticker, carried as a Smiley, through the custom stickers repository. It applies the
 * same ownership check as the emoji case: a sticker whose copiedFrom id equals the current user's
 * zuid is kept as is, and any other is replaced by a copy whose last field is 0.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository
import com.zoho.cliq.chatclient.utils.CommonUtil

class AddStickerUseCase(private val stickersRepository: CustomStickersRepository) {

    suspend operator fun invoke(smiley: Smiley) {
        // Here a null copiedFrom or id counts as a match only when zuid is also null. A sticker
        // without a copy source therefore normally gets the zeroed copy.
        val smileyToAdd = if (smiley.copiedFrom?.id.equals(CommonUtil.getCurrentUser().zuid)) {
            smiley
        } else {
            // Sticker copied from someone else: keep every field except the last, which is reset to 0
            smiley.copy(
                smiley.component1(),
                smiley.component2(),
                smiley.component3(),
                smiley.component4(),
                smiley.component5(),
                smiley.component6(),
                smiley.component7(),
                smiley.component8(),
                smiley.component9(),
                smiley.component10(),
                smiley.component11(),
                0
            )
        }
        stickersRepository.addSticker(smileyToAdd)
    }

}
