/*
 * Wraps the repository's oldest-chats fetch for one Cliq user, bounded by toTime, in an
 * injectable, suspending callable.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

class GetOldestChatsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {
    /**
     * The repository's Result<String> is passed back unchanged.
     */
    suspend operator fun invoke(cliqUserId : String, toTime:Long):Result<String>{
        return chatHistoryRepo.getOldestChats(cliqUserId,toTime)
    }
}
