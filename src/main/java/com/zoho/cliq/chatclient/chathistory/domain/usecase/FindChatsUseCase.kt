/*
 * Use case that forwards a chat search to ChatClientRepo.findChats, passing msgTitle as queryStr
 * and returning its Result list unchanged.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import androidx.compose.runtime.Stable
import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

@Stable
internal class FindChatsUseCase @Inject constructor(
    private val chatHistoryRepo: ChatClientRepo
){

    suspend operator fun invoke(
        cliqUserId: String,
        msgTitle: String
    ) = chatHistoryRepo.findChats(cliqUserId, msgTitle)
}
