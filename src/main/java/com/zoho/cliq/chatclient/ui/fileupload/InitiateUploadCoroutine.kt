package com.zoho.cliq.chatclient.ui.fileupload

import android.app.Activity.RESULT_CANCELED
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Handles the initiation of the file upload process by checking for chat restrictions.
 */
internal class InitiateUploadCoroutine
/**
 * Initializes the coroutine to start the upload flow.
 *
 * @param activity The activity context for displaying feedback.
 * @param isScheduledMessage Whether this is for a scheduled message.
 */
(
    private val activity: FileUploadPreviewActivity,
    private val isScheduledMessage: Boolean
) {
    /**
     * Executes the upload initiation logic. Checks if the chat is restricted and if the
     * user is allowed to send attachments.
     */
    suspend fun execute() {
        // Chats without restrictions start the upload directly and skip the restriction lookup
        // below.
        if (ChatServiceUtil.getChatObj(
                activity.cliqUser, activity.chatId
            )?.isRestrictionApplicable() != true
        ) {
            activity.startUpload(isScheduledMessage)
            return
        }

        // With no chat id or user, nothing happens: no upload starts and the activity stays open.
        if (activity.chatId == null || activity.cliqUser == null) return
        val restrictionHashResult = ChatRestrictionHandler.getChatRestrictionHash(
            activity.chatId!!, activity.cliqUser!!
        )

        // Any non-success status falls through to the upload, so a failed lookup never blocks
        // sending.
        if (restrictionHashResult.status === APIResult.Status.SUCCESS) {
            val errorMessage = ChatRestrictionHandler.canSendAttachment(
                restrictionHashResult.data
            )
            // A null or empty message means attachments are allowed.
            if (!errorMessage.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    ViewUtil.showToastMessage(CliqSdk.appContext, errorMessage)
                    // The result is set before finishing so the caller receives RESULT_CANCELED;
                    // finish runs 100 ms after the toast is shown.
                    activity.setResult(RESULT_CANCELED)
                    delay(100)
                    activity.finish()
                }
            } else {
                activity.startUpload(isScheduledMessage)
            }
        } else {
            activity.startUpload(isScheduledMessage)
        }
    }
}
