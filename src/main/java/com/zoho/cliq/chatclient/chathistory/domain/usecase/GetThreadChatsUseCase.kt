package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

/**
 * Fetches the thread chats of a user starting from [fromTime].
 */
class GetThreadChatsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {
    /**
     * Passing a Long picks the time-based getThreadChats overload; the String overload serves
     * query searches.
     */
    suspend operator fun invoke(cliqUserId: String, fromTime: Long) =
        chatHistoryRepo.getThreadChats(cliqUserId, fromTime)
}
