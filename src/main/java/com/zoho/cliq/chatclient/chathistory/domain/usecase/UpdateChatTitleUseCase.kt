/*
 * Hands a chat rename straight to ChatClientRepo.updateChatTitle, passing user, chat id and new
 * title through unchanged, with no checks.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import javax.inject.Inject

/**
 * Renames a chat to [newTitle].
 */
class UpdateChatTitleUseCase @Inject constructor(private val chatHistoryRepo: ChatClientRepo) {
    suspend operator fun invoke(cliqUser: String, chatId: String, newTitle: String) =
        chatHistoryRepo.updateChatTitle(cliqUser, chatId, newTitle)
}
