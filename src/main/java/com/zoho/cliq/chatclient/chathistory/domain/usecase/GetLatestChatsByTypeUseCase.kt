/*
 * Wraps the repository's category-filtered latest-chats fetch, bounded by fromTime, in an
 * injectable callable that is invoked like a function.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import com.zoho.cliq.chatclient.chats.ChatFilter
import javax.inject.Inject

class GetLatestChatsByTypeUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {
    /**
     * The ChatFilter goes straight to the repository, and its Result, success or failure, comes
     * back unchanged.
     */
    suspend operator fun invoke(cliqUserId : String, chatType:ChatFilter, fromTime : Long):Result<Int>{
        return chatHistoryRepo.getLatestChatsByCategory(cliqUserId,chatType,fromTime)
    }
}
