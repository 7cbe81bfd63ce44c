/*
 * Maps the repository's stream of custom emoji collections into CustomExpressionsData, one output
 * per upstream emission, and passes hasMoreToLoad through unchanged.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Stateless; for 2 private and 3 org emojis the emitted list has 5 items.
 */
class GetCustomEmojisUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * The user's own custom emojis followed by the organisation's.
     */
    suspend operator fun invoke(): Flow<CustomExpressionsData> =
        smileyRepository.getPrivateAndOrgCustomEmojis().map { collection ->
            CustomExpressionsData(
                customExpressionsList = collection.privateEmojis + collection.orgEmojis,
                hasMoreToLoad = collection.hasMoreToLoad
            )
        }
}
