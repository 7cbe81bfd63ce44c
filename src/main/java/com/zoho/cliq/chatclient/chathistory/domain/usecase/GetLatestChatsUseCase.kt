/*
 * Wraps the repository's latest-chats fetch for one Cliq user, bounded by fromTime, in an
 * injectable callable.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

class GetLatestChatsUseCase @Inject constructor(
    private val chatHistoryRepo : ChatClientRepo
) {
    /**
     * Returns the repository's Result<Int> as it is, with no error handling here.
     */
    suspend operator fun invoke(cliqUser : String, fromTime : Long):Result<Int>{
        return chatHistoryRepo.getLatestChats(cliqUser,fromTime)
    }
}
