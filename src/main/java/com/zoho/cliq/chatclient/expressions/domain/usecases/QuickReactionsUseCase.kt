/*
 * Exposes the repository's flow of the top five frequent smileys as it is, with no mapping.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import kotlinx.coroutines.flow.Flow

/**
 * Unlike every other use case here, invoke is not suspend, so it can be called outside a
 * coroutine.
 */
class QuickReactionsUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * The reactions offered first: the five most used smileys.
     */
    operator fun invoke(): Flow<List<BaseExpression>> = smileyRepository.getTopFiveFrequentSmileys()
}
