/*
 * Marks chats as read by handing the user and chat IDs to the repository on the IO dispatcher.
 * Lists over 500 IDs are rejected before any work starts.
 */
package com.zoho.cliq.chatclient.chats.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.data.ChatTasksRepoImpl
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkAsReadUseCase @Inject constructor(
    private val chatTasksRepository: ChatTasksRepoImpl
) {
    suspend operator fun invoke(
        cliqUser: CliqUser,
        chIds: List<String>
    ): Result<Any?> {
        // Exactly 500 IDs still pass. With 501, the call throws instead of returning a failed
        // Result.
        if (chIds.size > 500) {
            throw IllegalArgumentException("chIds list size exceed max limit of 500.")
        }
        return withContext(Dispatchers.IO) {
            chatTasksRepository.markAsRead(cliqUser, chIds)
        }
    }
}
