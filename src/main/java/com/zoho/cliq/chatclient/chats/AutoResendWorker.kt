/*
 * Runs the background job that AutoResendManager enqueues. It turns the "currentuser" zuid from
 * the input into a user, logs that the network-up trigger fired, and asks that user's
 * ChatRepository to handle failed messages on the IO dispatcher.
 */
package com.zoho.cliq.chatclient.chats

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoResendWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val currentUser = inputData.getString("currentuser")
        // An unknown or missing user ends the job as a failure before anything is logged or
        // resent.
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext()!!, currentUser)?:return ListenableWorker.Result.failure()
        withContext(Dispatchers.IO) {
            PNSEvent.log(
                cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(
                    LogPurposes.NETWORK_UP, LogPurposes.AUTO_RESEND_WORKER, LogPurposes.TRIGGERED))
            ChatRepository.getInstance(cliqUser).handleFailedMessages()
        }
        // Success is returned once handleFailedMessages returns; the worker does not check how
        // many messages were resent.
        return ListenableWorker.Result.success()
    }
}
