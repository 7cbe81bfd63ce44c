package com.zoho.media

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.zoho.media.picker.bitmapStreamChannel
import com.zoho.media.picker.ui.activities.MediaActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The [ImageEditorStream] class is responsible for handling a stream of edited [Bitmap] images
 * using a Kotlin [Flow]. It allows the user to retrieve streamed bitmaps from the editor and close
 * the stream when necessary.
 * */
class ImageEditorStream(
    private val context: Context,
    bitmapStreamChannel: Channel<Bitmap>,
    val originalBitmap: Bitmap,
    private val onClose: () -> Unit
) {
    companion object {
        const val CLOSE_ACTION = "com.zoho.media.END_STREAM"
    }

    /**
     * A [Flow] that emits edited [Bitmap] objects received from the editor's stream channel.
     * */
    var bitmap: Flow<Bitmap> = bitmapStreamChannel.receiveAsFlow()

    /**
     * Closes the bitmap stream by launching the [CLOSE_ACTION] intent, unless the shared
     * stream channel is already closed, and then invokes the close callback.
     * */
    fun close() {
        // When the shared channel is already closed, this returns early, so no intent is sent and
        // onClose is not invoked. A null channel does not match true, so closing continues.
        if (bitmapStreamChannel?.isClosedForReceive == true) return
        if (bitmapStreamChannel?.isClosedForSend == true) return
        Intent(context, MediaActivity::class.java).run {
            action = CLOSE_ACTION
            // NEW_TASK allows starting from a non-Activity context. SINGLE_TOP sends the intent to
            // an existing top instance instead of creating another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(this)
        }
        // This runs only after the close intent has been started.
        onClose()
    }
}
