/*
 * Suspending use case that passes chIds through as one String to ChatClientRepo.getChatsByChatIds
 * and returns that Result unchanged.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import androidx.compose.runtime.Stable
import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

@Stable
class GetChatsByChIdsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {

    suspend operator fun invoke(
        cliqUser: String,
        chIds: String
    ) =
        chatHistoryRepo.getChatsByChatIds(cliqUser, chIds)
}
