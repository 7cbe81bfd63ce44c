/*
 * Draws one 60dp tile in a strip of files queued for upload, picking a Glide thumbnail for images
 * and videos or a fixed icon for audio and other files from the file's MIME type. Selection is
 * shared through viewModel.selectedMedia: a tap calls onMediaItemClick and then writes the tile's
 * index there, and every tile that reads that value redraws with or without its highlight. The
 * selected tile gets a border, loses its dim layer and shows a delete overlay. Tapping that
 * overlay only reports the index through onMediaItemDelete and leaves selectedMedia unchanged.
 */
package com.zoho.cliq.chatclient.ui.composables

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import android.widget.ImageView
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqColors
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewViewModel
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import java.io.File
import kotlinx.coroutines.delay

@Composable
fun MediaPreviewItem(
    index: Int,
    mediaUri: String,
    viewModel: FileUploadPreviewViewModel,
    onMediaItemClick: (Int) -> Unit,
    onMediaItemDelete: (Int) -> Unit
) {
    val context = LocalContext.current
    // The path is wrapped with Uri.fromFile, so mediaUri must be a file path, not a content URI
    // string. If no MIME type resolves, an empty type is used and the item shows the generic file
    // icon.
    val mime = FileUtil.getMimeType(context, Uri.fromFile(File(mediaUri))) ?: ""
    val isImage = AttachmentUtil.isImage(mime)
    val isVideo = AttachmentUtil.isVideo(mime)
    val isAudio = AttachmentUtil.isAudio(mime)
    // Icons are inset by 18dp on each side of the 60dp tile, so the glyph draws in a 24dp area (60
    // − 2 × 18); thumbnails fill the tile.
    val mediaPadding = if (isImage || isVideo) 0.dp else 18.dp
    val mediaSize = Modifier.size(60.dp).padding(mediaPadding)

    var parentModifier = Modifier
        .padding(start = 4.dp, end = 4.dp)
        .size(60.dp)

    // The border is drawn on the 60dp box, and the 2dp padding after it shrinks the inner area to
    // 56dp, keeping the content inside the border.
    if (index == viewModel.selectedMedia.value) {
        parentModifier = parentModifier
            .border(2.dp, MaterialTheme.cliqColors.text.primaryWhite, RoundedCornerShape(4.dp))
            .padding(2.dp)
    }
    Box(
        modifier = parentModifier
            .clip(RoundedCornerShape(2.dp))
            .background(CliqColors.winterGreyDark)
            .clickable(onClick = {
                onMediaItemClick(index)
                viewModel.selectedMedia.value = index
            }),
        contentAlignment = Alignment.TopStart
    ) {
        if (isImage || isVideo) {
            // Glide draws the image, or a video's first frame, cropped to the tile.
            AndroidView(
                factory = { ctx ->
                    ImageView(ctx).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        contentDescription = "upload media"
                    }
                },
                modifier = mediaSize,
                update = { imageView -> Glide.with(imageView).load(File(mediaUri)).into(imageView) }
            )

            // Unselected image and video tiles get a 40% black layer so the selected one stands
            // out; icon tiles never get this layer.
            if (viewModel.selectedMedia.value != index) {
                Box(
                    modifier =
                    Modifier
                        .background(MaterialTheme.cliqColors.text.primaryBlack.copy(alpha = .4f))
                        .size(60.dp)
                )
            }
        } else {
            Image(
                painter = painterResource(
                    if (isAudio) {
                        R.drawable.cliq_baseline_graphic_eq_24
                    } else {
                        R.drawable.cliq_ic_baseline_insert_drive_file_24
                    }
                ),
                contentDescription = "upload media",
                modifier = mediaSize
            )
        }

        // The badge is declared after the thumbnail, so the Box stacks it on top in the
        // bottom-left corner.
        if (isVideo) {
            Icon(
                painterResource(id = R.drawable.cliq_ic_baseline_videocam_24),
                contentDescription = "video cam icon",
                modifier =
                Modifier
                    .size(18.dp)
                    .align(Alignment.BottomStart)
                    .padding(start = 4.dp, bottom = 4.dp),
                tint = MaterialTheme.cliqColors.text.primaryWhite
            )
        }

        // This overlay is declared last and fills the tile, so it covers the thumbnail and badge.
        // Its own clickable takes the taps, so a second tap on the selected tile triggers deletion
        // rather than onMediaItemClick.
        if (index == viewModel.selectedMedia.value) {
            // The state is remembered inside this branch, so it is dropped when the tile loses
            // selection. Selecting the tile again starts hidden and replays the delay and fade.
            val cancelVisible = remember {
                mutableStateOf(false)
            }
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .background(MaterialTheme.cliqColors.surface.modal)
                    .clickable(onClick = {
                        onMediaItemDelete(index)
                    }),
                contentAlignment = Alignment.Center
            ) {
                // Reveal the remove control shortly after the item becomes selected
                LaunchedEffect(cancelVisible) {
                    // The key is the same state object on every recomposition, so the effect
                    // starts only when the overlay enters composition. The check skips the 250ms
                    // wait if the control is already showing.
                    if (cancelVisible.value.not()) {
                        delay(250)
                        cancelVisible.value = true
                    }
                }
                AnimatedVisibility(
                    visible = cancelVisible.value,
                    enter = fadeIn(tween(350)),
                    exit = fadeOut(tween(300))
                ) {
                    // The 24dp rounded chip holds the 18dp close icon centred, with 3dp left on
                    // each side.
                    Row(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.cliqColors.background.elementSecondary),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        Icon(
                            painter = painterResource(id = com.zoho.cliq.chatclient.ui.R.drawable.cliq_round_close_24),
                            contentDescription = "",
                            tint = MaterialTheme.cliqColors.icon.primary,
                            modifier =
                            Modifier
                                .size(18.dp)
                                .clip(RoundedCornerShape(4.dp))
                        )
                    }
                }
            }
        }
    }
}
