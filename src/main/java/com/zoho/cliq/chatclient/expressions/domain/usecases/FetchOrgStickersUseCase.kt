/*
 * Asks the custom stickers repository for more organisation stickers with the given search key.
 * There is no network check or key filtering here.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository

class FetchOrgStickersUseCase(private val stickersRepository: CustomStickersRepository) {

    suspend operator fun invoke(searchKey : String?) {
        stickersRepository.fetchMoreOrgStickers(searchKey)
    }

}
