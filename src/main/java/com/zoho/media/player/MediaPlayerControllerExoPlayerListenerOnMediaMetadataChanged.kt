/*
 * Forwards one MediaMetadata change to the controller's listener when this suspend block runs.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.MediaMetadata
import kotlinx.coroutines.CoroutineScope

internal class MediaPlayerControllerExoPlayerListenerOnMediaMetadataChanged(
    private val controller: MediaPlayerController,
    private val mediaMetadata: MediaMetadata
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null listener at run time drops the change.
        controller.listener?.onMediaMetadataChanged(mediaMetadata)
    }
}
