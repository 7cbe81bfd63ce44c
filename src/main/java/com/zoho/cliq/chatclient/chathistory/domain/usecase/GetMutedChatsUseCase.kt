/*
 * Exposes the repository's muted-chats fetch for one Cliq user as an injectable, suspending
 * callable.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

class GetMutedChatsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {
    /**
     * Failures reach the caller inside the returned Result and are not handled here.
     */
    suspend operator fun invoke(cliqUser : String): Result<String>{
        return chatHistoryRepo.getMutedChats(cliqUser)
    }
}
