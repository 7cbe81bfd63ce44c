/*
 * Wraps the repository's failed-message id lookup for one Cliq user in an injectable callable.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

class GetFailedMessageChIdsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
) {
    /**
     * This is not a suspend function, so the repository call runs on whichever thread invokes it.
     */
    operator fun invoke(cliqUserId : String):List<String>{
        return chatHistoryRepo.getFailedMsgIds(cliqUserId)
    }
}
