/*
 * Forwards a request for one user's latest chats from a given time to the repository as an
 * injectable callable.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

class GetLatestChatsOfAUserUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {
    /**
     * The arguments are reordered, because the repository takes fromTime before userId.
     */
    suspend operator fun invoke(cliqUserId : String, userId:String, fromTime : Long):Result<String>{
        return chatHistoryRepo.getLatestChatsOfAUser(cliqUserId,fromTime,userId)
    }
}
