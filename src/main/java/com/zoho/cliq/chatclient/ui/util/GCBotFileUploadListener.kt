/*
 * Callbacks for a file upload: success or failure with the related input data, plus progress.
 */
package com.zoho.cliq.chatclient.ui.util

import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData

interface GCBotFileUploadListener {
    fun onSuccess(gcBotInputData: GCBotInputData?)
    fun onFailed(gcBotInputData: GCBotInputData?)
    fun uploadProgress(percentage: Int)
}
