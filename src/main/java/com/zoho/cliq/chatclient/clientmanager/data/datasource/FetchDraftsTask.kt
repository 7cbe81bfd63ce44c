/*
 * Wraps the drafts fetch for one user as a suspending function object, so it can be passed as a
 * launch block.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil

internal class FetchDraftsTask(private val cliqUser: CliqUser) : suspend () -> Unit {
    override suspend fun invoke(){
        ChatHistoryUtil.fetchDrafts(user = cliqUser)
    }
}
