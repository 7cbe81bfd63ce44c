/*
 * Keeps local chat drafts in step with the server. When the server's chat draft modified time is
 * non-empty and differs from the stored one, it launches a drafts fetch and saves the new time. A
 * null or empty server value leaves both alone.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.UserProperties
import com.zoho.cliq.chatclient.ktx.asyncLaunch

internal class DraftsLmTimeSyncBlock(
    private val properties: UserProperties,
    private val repo: ClientManagerRepoImpl,
    private val cliqUser: CliqUser
) {
    suspend fun invoke(){
        if (properties.drafts.chatsDraftLmTime.isNullOrEmpty().not()) {
            // equals returns false on any mismatch, including a null local time, so a user with no
            // stored time also triggers a fetch.
            if (properties.drafts.chatsDraftLmTime?.equals(repo.clientManagerLocalDataSource.getChatDraftLmTime(cliqUser = cliqUser))
                    == false) {
                asyncLaunch (block = FetchDraftsTask(cliqUser = cliqUser))
                repo.clientManagerLocalDataSource.updateChatDraftLmTime(
                    cliqUser = cliqUser,
                    chatDraftLmTime = properties.drafts.chatsDraftLmTime
                )
            }
        }
    }
}
