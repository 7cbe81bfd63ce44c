/*
 * Forwards a request for one user's oldest chats up to toTime to the repository as an injectable
 * callable.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

class GetOldestChatsOfAUserUseCase @Inject constructor(
    private val chatHistoryRepo : ChatClientRepo
) {
    /**
     * The arguments are reordered, because the repository takes toTime before userId.
     */
    suspend operator fun invoke(cliqUserId : String, userId:String, toTime:Long):Result<String>{
        return chatHistoryRepo.getOldestChatsOfAUser(cliqUserId,toTime,userId)
    }
}
