/*
 * Exposes the repository's pinned-chats fetch for one Cliq user as an injectable, suspending
 * callable.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

class GetPinnedChatsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {
    /**
     * Failures arrive inside the returned Result, and nothing is caught or mapped here.
     */
    suspend operator fun invoke(cliqUserId : String): Result<String>{
        return chatHistoryRepo.getPinnedChats(cliqUserId)
    }
}
