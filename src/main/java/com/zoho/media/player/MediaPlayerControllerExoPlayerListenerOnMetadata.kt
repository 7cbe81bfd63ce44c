/*
 * Forwards one Metadata object to the controller's listener when this suspend block runs.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.metadata.Metadata
import kotlinx.coroutines.CoroutineScope

internal class MediaPlayerControllerExoPlayerListenerOnMetadata(
    private val controller: MediaPlayerController,
    private val metadata: Metadata
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is delivered if the listener is null then.
        controller.listener?.onMetadata(metadata)
    }
}
