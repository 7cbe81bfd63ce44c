/*
 * Sends feedback for the current user, if there is one, then logs the result when level-3 logging
 * is enabled.
 */
package com.zoho.cliq.chatclient.feedback

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

internal class FeedbackRepository {
    private val remoteDataSource = FeedbackRemoteDataSource()

    /**
     * With no current user, nothing is sent. The response status is only logged, never returned or
     * thrown, and the log entry is tagged as a conversation summary with a success flag.
     */
    suspend fun sendFeedback(feedback: Feedback) {
        CommonUtil.getCurrentUser()?.let { cliqUser ->
            val response = remoteDataSource.sendFeedback(cliqUser = cliqUser, feedback = feedback)
            if(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled()) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.CONVERSATION_SUMMARY, LogPurposes.IS_SUCCESS)) {
                    it.addStatus(response.isSuccessful)
                }
            }
        }
    }

}
