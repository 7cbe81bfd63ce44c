@file:JvmName("MediaPicker")

package com.zoho.media.picker

import android.content.Context
import android.graphics.Bitmap
import com.zoho.media.ImageEditorStream
import com.zoho.media.ktx.mediaCoroutineScope
import com.zoho.media.picker.ui.activities.MediaActivity
import com.zoho.media.transcoding.MediaDimension
import com.zoho.media.transcoding.MediaFile
import com.zoho.media.transcoding.MediaTranscoder
import com.zoho.media.transcoding.getImageBitmapOptions
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch

/**
 * Holds the channel for the single pending picker result. Each open call replaces it, and the
 * consumer resets it to null after one delivery unless a newer open has replaced it.
 */
var pickerResultChannel: Channel<List<MediaPickerResult>>? = null
var bitmapStreamChannel: Channel<Bitmap>? = null
var imageEditorStream: ImageEditorStream? = null

/**
 * Creates picker options with optional configuration using a lambda block.
 *
 * @param outputDirectory Directory where the media should be stored.
 * @param pickerOptions Optional configuration for the [PickerOptions.Builder].
 * @return A built [PickerOptions] instance.
 */
fun pickerOptionsBuilder(
    outputDirectory: File,
    pickerOptions: PickerOptions.Builder.() -> Unit = {}
): PickerOptions {
    val builder = PickerOptions.Builder(outputDirectory)
    // Applies the caller's settings before build(). The default empty block builds with the
    // builder's defaults.
    builder.pickerOptions()
    return builder.build()
}

/**
 * Builds media editing options for the Image Editor.
 *
 * @param editingOptions A lambda with the [PickerOptions.MediaEditingOptions.Builder] scope,
 * used to configure the editing options.
 * @return Configured [PickerOptions.MediaEditingOptions] instance.
 */
fun mediaEditingOptionsBuilder(editingOptions: PickerOptions.MediaEditingOptions.Builder.() -> Unit): PickerOptions.MediaEditingOptions {
    val builder = PickerOptions.MediaEditingOptions.Builder()
    builder.editingOptions()
    return builder.build()
}


fun openPickerInternal(
    context: Context,
    options: PickerOptions,
    onPickerResult: OnPickerResult
) {
    // Created before the consumer starts and before the activity opens, so a result sent from the
    // activity has somewhere to go. A default Channel() has no buffer, so the sender waits until
    // receive() takes the result.
    pickerResultChannel = Channel()
    // Waits for a single result, hands it to the callback, then releases the channel
    mediaCoroutineScope.launch {
        pickerResultChannel?.consume {
            onPickerResult.onResult(receive())
            // Closes the channel after the first result, so later sends fail instead of reaching
            // the callback again.
            cancel()
            if (pickerResultChannel === this) pickerResultChannel = null
        }
    }
    // Any type other than Gallery opens the camera.
    if (options.pickerType == PickerType.Gallery) {
        MediaActivity.openGallery(context, options)
    } else {
        MediaActivity.openCamera(context, options)
    }
}

fun openImageCropInternal(
    context: Context,
    imagePath: String,
    pickerOptions: PickerOptions,
    onPickerResult: OnPickerResult
) {
    pickerResultChannel = Channel()
    mediaCoroutineScope.launch {
        pickerResultChannel?.consume {
            onPickerResult.onResult(receive())
            cancel()
            if (pickerResultChannel === this) pickerResultChannel = null
        }
    }
    MediaActivity.openImageCrop(context, pickerOptions, imagePath)
}

fun openImagePainterInternal(
    context: Context,
    imagePath: String,
    onPickerResult: OnPickerResult
) {
    pickerResultChannel = Channel()

    mediaCoroutineScope.launch {
        pickerResultChannel?.consume {
            onPickerResult.onResult(receive())
            cancel()
            if (pickerResultChannel === this) pickerResultChannel = null
        }
    }

    MediaActivity.openImagePainter(context, null, false, imagePath)
}

@Throws(FileNotFoundException::class)
fun openImageEditorInternal(
    context: Context,
    imagePath: String,
    isStreamEnabled: Boolean
): ImageEditorStream {
    // Each editor session gets a fresh bitmap channel. onFinish cancels it, which ends the stream
    // for its consumer.
    bitmapStreamChannel = Channel()
    imageEditorStream = ImageEditorStream(
        context = context,
        bitmapStreamChannel = bitmapStreamChannel!!,
        originalBitmap = compressBitmap(imagePath),
        onClose = {
            bitmapStreamChannel?.cancel()
        }
    )

    MediaActivity.openImagePainter(context, null, isStreamEnabled, imagePath)

    // Not null here because it was assigned just above.
    return imageEditorStream!!
}

fun openPreviewInternal(
    context: Context,
    fileList: Set<String>,
    pickerOptions: PickerOptions,
    onPickerResult: OnPickerResult
) {
    pickerResultChannel = Channel()
    mediaCoroutineScope.launch {
        pickerResultChannel?.consume {
            onPickerResult.onResult(receive())
            cancel()
            if (pickerResultChannel === this) pickerResultChannel = null
        }
    }
    MediaActivity.openPreview(context, fileList, pickerOptions)
}

@Throws(FileNotFoundException::class)
fun compressBitmap(imagePath: String): Bitmap {
    // compressImageFile's null result (failure) is turned into a FileNotFoundException. The image
    // is limited to MediaDimension.Max2K.
    return MediaTranscoder.compressImageFile(
        MediaFile(File(imagePath)),
        imgBitmapOptions = getImageBitmapOptions(imagePath),
        mediaDimension = MediaDimension.Max2K
    ) ?: throw FileNotFoundException("Error processing image. Please check the file path")
}
