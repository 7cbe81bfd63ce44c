/*
 * Closes the preview without uploading: hides the keyboard for the comment field, waits 100 ms,
 * then finishes with RESULT_CANCELED.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import android.app.Activity
import com.zoho.cliq.chatclient.utils.ZCUtil
import kotlinx.coroutines.delay

class FileUploadPreviewDiscardAction(private val activity: FileUploadPreviewActivity) {
    suspend operator fun invoke() {
        ZCUtil.hideKeyBoard(activity.binding?.commentEditText)
        // Because of this suspend delay, invoke must be called from a coroutine.
        delay(100)
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

}
