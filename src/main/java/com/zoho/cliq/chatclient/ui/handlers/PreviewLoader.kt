/*
 * Builds the attachment previews in the caller's context, using the gallery builder or MediaUtil's
 * video list depending on isMediaGallery. It then switches to Dispatchers.Main to give them to the
 * adapter and move the pager to the first preview whose pkId equals pkId.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import com.zoho.cliq.chatclient.ui.media.util.util.MediaUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaPreviewer.loadPreviewList(
    isMediaGallery: Boolean,
    messageList: ArrayList<*>,
    selectedChid: String,
    pkId: String?
) {
    val list: List<AttachmentPreview> =
        if (isMediaGallery) prepareMediaGalleryList(messageList)
        else MediaUtil.prepareMediaListVideo(
            cliqUser,
            messageList,
            selectedChid
        )
    // Only the view work runs on Main and inside the try, so a failure while building the list is
    // not caught here and reaches the caller.
    withContext(Dispatchers.Main) {
        try {
            val iterator = list.iterator()
            var index = 0
            var index2 = -1
            // Position of the first preview with the given pkId, -1 if none matches
            while (true) {
                if (iterator.hasNext()) {
                    if (iterator.next().pkId == pkId) {
                        index2 = index
                        break
                    } else {
                        index++
                    }
                } else {
                    break
                }
            }
            mediaPreviewAdapter?.updatePreviews(list)
            // With no match, -1 is passed on unchanged.
            viewPagerCallback?.onPageSelected(index2)
            attachmentPager.setCurrentItem(index2, false)
            mediaPreviewAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

}
