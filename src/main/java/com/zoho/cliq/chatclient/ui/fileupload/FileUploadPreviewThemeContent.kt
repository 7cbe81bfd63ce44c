/*
 * Renders, inside the Cliq theme, a horizontal thumbnail strip for the media held by the
 * activity's upload view model. Tapping a thumbnail calls the activity's updateToolBar and then
 * moves its preview pager to that position. Deleting one passes its index to the activity's
 * deleteMedia. The list is read from the view model when composing, so the strip reflects that
 * list's current contents.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.composables.MediaPreviewItem
import com.zoho.cliq.chatclient.ui.compose.CliqTheme

internal class FileUploadPreviewThemeContent
(
    private val themeColor: Color,
    private val themeId: Int,
    private val isLightTheme: Boolean,
    private val useAppFont: Boolean,
    private val activity: FileUploadPreviewActivity
) {
    @Composable
    fun Content() {
        CliqTheme(themeColor, themeId, isLightTheme, useAppFont) {
            val mediaUploadList = activity.fileUploadPreviewViewModel.mediaUploadList
            // A strip is drawn only for two or more items, so a single file (size 1) or an empty
            // list shows nothing.
            if (mediaUploadList.isNotEmpty() && mediaUploadList.size > 1) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(
                        0.dp, Alignment.Start
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
                ) {
                    // The list index doubles as the pager page number, and the pager move is
                    // skipped while binding is null.
                    itemsIndexed(activity.fileUploadPreviewViewModel.mediaUploadList) { index, mediaUpload ->
                        MediaPreviewItem(
                            index = index,
                            mediaUri = mediaUpload.uri,
                            viewModel = activity.fileUploadPreviewViewModel,
                            onMediaItemClick = { pos: Int ->
                                activity.updateToolBar()
                                activity.binding?.previewPager?.setCurrentItem(pos)
                            },
                            onMediaItemDelete = { index1: Int -> activity.deleteMedia(index1) })
                    }
                }
            }
        }
    }
}
