/*
 * Tells the controller's listener that playback paused when this suspend block runs; a null
 * listener means nothing happens.
 */
package com.zoho.media.player

import kotlinx.coroutines.CoroutineScope

internal class MediaPlayerControllerExoPlayerListenerOnIsPlayingChangedPause(
    private val controller: MediaPlayerController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.listener?.onPause()
    }
}
