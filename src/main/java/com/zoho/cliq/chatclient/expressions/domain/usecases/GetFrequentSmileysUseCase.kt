/*
 * Turns each emission of frequently used smileys into one ExpressionsResult whose list joins four
 * groups in a fixed order: zomojis, animated zomojis, emojis, then custom emojis.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.entities.ExpressionsResult
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Stateless; when all four groups are empty the result still emits, carrying an empty list.
 */
class GetFrequentSmileysUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * The frequently used smileys, emitted again whenever their usage changes.
     */
    suspend operator fun invoke(): Flow<ExpressionsResult> =
        smileyRepository.getFrequentlyUsedSmileys().map { smileys ->
            ExpressionsResult(
                expressionsList = smileys.zomojis + smileys.animatedZomojis + smileys.emojis + smileys.customEmojis
            )
        }
}
