package com.zoho.media.picker.ui.fragments

import androidx.lifecycle.viewModelScope
import com.zoho.media.picker.pickerResultChannel
import com.zoho.media.picker.MediaPickerResult
import com.zoho.media.transcoding.mimeType
import java.io.File
import kotlinx.coroutines.launch

/**A runnable to send the files with a delay.
 * This runnable takes MediaUploadPreviewFragment instance to access the outside members.
 * The filesSelected flag of the [MediaUploadPreviewFragment] makes sure the result is sent only once.
 * In the [run] method, all values in the GalleryViewModel are restored to [MediaPickerResult] objects and the result is sent using [pickerResultChannel].
 * */
internal class DelayedSendRunnable(private val fragment: MediaUploadPreviewFragment) : Runnable {
    override fun run() {
        fragment.viewModel.viewModelScope.launch {
            // The flag is checked and set before the first suspension, so a second run sends
            // nothing.
            if (!fragment.filesSelected) {
                fragment.filesSelected = true

                // The set is copied before mapping. Paths with no comment, mute flag or clip time
                // get null. This throws if there is no result channel.
                pickerResultChannel!!.send(fragment.viewModel.fileList.toList().map {
                    MediaPickerResult(
                        filePath = it,
                        comment = fragment.viewModel.commentsMap[it],
                        mimeType = File(it).mimeType,
                        audioMuted = fragment.viewModel.audioMuteMap[it],
                        videoClipTime = fragment.viewModel.videoClipTimeMap[it]
                    )
                })

                // The activity closes only after the send returns. The flag stays set even if
                // sending fails.
                fragment.requireActivity().finish()
            }
        }
    }
}
