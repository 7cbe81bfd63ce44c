/*
 * Non-suspending use case that passes a caller-supplied query string to
 * ChatClientRepo.getChatHistories and returns the resulting chat-history list.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import androidx.compose.runtime.Stable
import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

@Stable
class GetChatHistoryWithRawQueryUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {

    operator fun invoke(cliqUser: String, strQuery: String) =
        chatHistoryRepo.getChatHistories(cliqUser, strQuery)
}
