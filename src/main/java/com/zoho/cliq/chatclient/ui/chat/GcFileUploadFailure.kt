/*
 * Reports a failed attachment upload in a guided-conversation bot flow by giving the listener a
 * copy of the current attachment input that is marked as failed, has its submit data cleared and
 * carries the error text.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.util.Log
import com.zoho.cliq.chatclient.guidedConversations.domain.GCAttachmentStatus
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputFlowState
import com.zoho.cliq.chatclient.ui.util.GCBotFileUploadListener

/**
 * Handles file-upload failure for attachment inputs in the GC bot
 * flow: reports failure back to the listener.
 */
internal fun ChatViewModel.onGcFileUploadFailure(
    listener: GCBotFileUploadListener,
    errorMessage: String?
) {
    try {
        // Either cast or the !! throws unless the flow state holds a non-null attachment input;
        // the catch below only logs it, so the listener is never told.
        val gcFlowState =
            (gcInputFlowState as GCInputFlowState.GCInputFlowExist).gcBotInputData!! as GCBotInputData.GCBotAttachmentInput
        listener.onFailed(
            gcFlowState.copy(
                gcAttachmentStatus = GCAttachmentStatus.FAILURE,
                gcFileSubmitData = null,
                errorMessage = errorMessage
            )
        )
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
}
