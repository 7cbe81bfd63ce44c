/*
 * Use case that forwards a chat search for one user to ChatClientRepo.findChatsByUserId, passing
 * msgTitle as the repository's queryStr.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import androidx.compose.runtime.Stable
import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

@Stable
internal class FindChatsByUserIdUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
){

    suspend operator fun invoke(
        cliqUserId: String,
        msgTitle: String,
        userId: String
    ) = chatHistoryRepo.findChatsByUserId(cliqUserId, msgTitle, userId)
}
