/*
 * Asks the smiley repository for more organisation emojis, but only when a network connection is
 * reported.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

class FetchOrgEmojisUseCase(private val smileyRepository: SmileyRepository) {

    suspend operator fun invoke(searchKey : String?) {
        // Both conditions must hold, so the repository is only ever called with a null or empty
        // search key. A non-empty key makes this call do nothing.
        if (ChatServiceUtil.isNetworkAvailable() &&
            searchKey.isNullOrEmpty()) {
            smileyRepository.fetchMoreOrgEmojis(searchKey)
        }
    }

}
