/*
 * Maps the repository's sticker collections into CustomExpressionsData, putting private stickers
 * before org ones and passing hasMoreToLoad through.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A null searchKey is sent to the repository as an empty string, so the repository always receives
 * a non-null key.
 */
class GetStickersUseCase(private val stickersRepository: CustomStickersRepository) {

    /**
     * The user's own stickers followed by the organisation's, filtered by searchKey.
     */
    suspend operator fun invoke(searchKey: String?): Flow<CustomExpressionsData> =
        stickersRepository.getPrivateAndOrgStickers(searchKey ?: "").map { collection ->
            CustomExpressionsData(
                customExpressionsList = collection.private + collection.org,
                hasMoreToLoad = collection.hasMoreToLoad
            )
        }
}
