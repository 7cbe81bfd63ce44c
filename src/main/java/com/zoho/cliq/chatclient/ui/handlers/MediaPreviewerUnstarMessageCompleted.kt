/*
 * Sets the message's star type to 0 in the previewer adapter, then re-fires page selection for the
 * current pager item; any exception is only logged.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.util.Log

internal class MediaPreviewerUnstarMessageCompleted(
    private val previewer: MediaPreviewer,
    private val msgId: String
) {
    fun run() {
        try {
            previewer.mediaPreviewAdapter?.changeStarType(msgId, 0)
            previewer.viewPagerCallback?.onPageSelected(previewer.attachmentPager.currentItem)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
