/*
 * Reports a finished attachment upload in a guided-conversation bot flow: the listener gets the
 * current attachment input marked successful with the submit data, and then the upload details are
 * recorded against the message uid, chat and file path.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.util.Log
import com.zoho.cliq.chatclient.guidedConversations.domain.GCAttachmentStatus
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCFileSubmitData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputFlowState
import com.zoho.cliq.chatclient.ui.util.GCBotFileUploadListener
import java.io.File

/**
 * Handles file-upload success for attachment inputs in the GC bot
 * flow: reports success back to the listener and stores the temporary upload info.
 */
internal fun ChatViewModel.onGcFileUploadSuccess(
    listener: GCBotFileUploadListener,
    msgUid: String,
    chatId: String,
    file: File,
    data: GCFileSubmitData
) {
    try {
        // Throws unless the flow state holds a non-null attachment input, which skips both the
        // callback and the recording below.
        val gcFlowState =
            (gcInputFlowState as GCInputFlowState.GCInputFlowExist).gcBotInputData!! as GCBotInputData.GCBotAttachmentInput
        listener.onSuccess(
            gcFlowState.copy(
                gcAttachmentStatus = GCAttachmentStatus.SUCCESS,
                gcFileSubmitData = data,
                errorMessage = null
            )
        )
        // Runs after onSuccess, so an exception from the listener also skips this step.
        insertTempFileUploadInf(msgUid, chatId, file.path, data)
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
}
