package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

/**
 * Fetches the thread chats of a user matching [query].
 */
class QueryThreadChatsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {
    /**
     * Passing a String picks the query overload of getThreadChats rather than the time-based one.
     */
    suspend operator fun invoke(cliqUserId: String, query: String) =
        chatHistoryRepo.getThreadChats(cliqUserId, query)
}
