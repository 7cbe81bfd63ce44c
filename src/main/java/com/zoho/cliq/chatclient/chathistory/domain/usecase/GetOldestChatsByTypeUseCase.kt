/*
 * Wraps the repository's category-filtered oldest-chats fetch, bounded by toTime, in an
 * injectable, suspending callable that returns Result<String>.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import com.zoho.cliq.chatclient.chats.ChatFilter
import javax.inject.Inject

class GetOldestChatsByTypeUseCase @Inject constructor(
    private val chatHistoryRepo : ChatClientRepo
) {
    /**
     * The ChatFilter goes straight to the repository, and its Result is returned unchanged.
     */
    suspend operator fun invoke(cliqUserId : String, chatType:ChatFilter, toTime:Long):Result<String>{
        return chatHistoryRepo.getOldestChatsByCategory(cliqUserId,chatType,toTime)
    }
}
