/*
 * Declares a suspending call that marks the given chat ids as read, returning a Result.
 */
package com.zoho.cliq.chatclient.chats.domain

import com.zoho.cliq.chatclient.api.CliqUser

interface ChatTasksRepository {
    suspend fun markAsRead(
        cliqUser: CliqUser,
        chIds: List<String>
    ): Result<Any?>
}
