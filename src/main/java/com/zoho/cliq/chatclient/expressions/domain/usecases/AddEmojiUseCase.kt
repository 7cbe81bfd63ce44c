/*
 * Saves an emoji through the smiley repository. If the emoji's copiedFrom id matches the current
 * user's zuid, it is saved as given. Otherwise a copy with its last field set to 0 is saved.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.utils.CommonUtil

class AddEmojiUseCase(private val smileyRepository: SmileyRepository) {

    suspend operator fun invoke(smiley: Smiley) {
        val user = CommonUtil.getCurrentUser()
        // Kotlin's nullable equals treats a missing copiedFrom or id as equal only to a null zuid.
        // So an emoji with no copy source normally goes to the reset branch.
        val smileyToAdd = if (smiley.copiedFrom?.id.equals(user.zuid)) {
            smiley
        } else {
            // Smiley copied from someone else: keep every field except the last, which is reset to 0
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
        smileyRepository.addEmoji(smileyToAdd)
    }

}
