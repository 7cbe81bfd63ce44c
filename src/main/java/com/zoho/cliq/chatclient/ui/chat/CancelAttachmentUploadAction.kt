/*
 * Cancels an attachment upload for a message and then runs a completion callback on the main
 * dispatcher. The client sync configuration's newMessageSendingFlowEnabled flag picks the path:
 * the repository cancels the upload itself, or the legacy path removes the upload id and marks the
 * message failed.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelAttachmentUploadAction(
    private val msgId:String?,
    private val cliqUser: CliqUser,
    private val viewModel: ChatViewModel,
    private val pkId: String,
    private val onComplete:() -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {

        // Both branches need a non-empty msgId, so for a null or empty id nothing runs and
        // onComplete is never called.
        if (!msgId.isNullOrEmpty() && ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled){

            viewModel.chatRepository.cancelAttachmentUpload(msgId)

            // The completion object is passed as the withContext block, so onComplete runs on
            // Dispatchers.Main after the repository call returns.
            withContext(Dispatchers.Main, CancelAttachmentUploadCompletion(onComplete))
        }else if (!msgId.isNullOrEmpty()) {
            // Without the new sending flow, drop the pending upload and mark the message as failed
            UploadManager.removeUploadID(pkId)
            viewModel.chatRepository.updateMessageStatus(msgId, ZohoChatContract.MSGSTATUS.FAILURE.value())

            withContext(Dispatchers.Main, CancelAttachmentUploadFinalCompletion(onComplete))
        }


    }
}
