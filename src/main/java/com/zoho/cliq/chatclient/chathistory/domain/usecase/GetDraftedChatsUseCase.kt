/*
 * Suspending use case that returns ChatClientRepo.getDraftedChats for the given user id, still
 * wrapped in the repository's Result.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import androidx.compose.runtime.Stable
import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

@Stable
class GetDraftedChatsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
){
    suspend operator fun invoke(cliqUser: String) = chatHistoryRepo.getDraftedChats(cliqUser)
}
