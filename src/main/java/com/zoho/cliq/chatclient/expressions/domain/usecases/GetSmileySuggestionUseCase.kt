/*
 * Maps each search-result emission into CustomExpressionsData, joining zomojis, animated zomojis,
 * emojis and custom emojis in that order and copying hasMoreEmojisToLoad into hasMoreToLoad.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * searchKey is passed on unchanged; 2 zomojis and 1 emoji give a 3-item list, zomojis first.
 */
class GetSmileySuggestionUseCase(private val smileyRepository: SmileyRepository) {

    /**
     * The smileys that match what is typed, in the order of the search result's lists.
     */
    suspend operator fun invoke(searchKey: String): Flow<CustomExpressionsData> =
        smileyRepository.getSearchResults(searchKey).map { result ->
            CustomExpressionsData(
                customExpressionsList = result.zomojis + result.animatedZomojis + result.emojis + result.customEmojis,
                hasMoreToLoad = result.hasMoreEmojisToLoad
            )
        }
}
