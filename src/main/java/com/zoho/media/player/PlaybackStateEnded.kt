/*
 * Stops position updates, sends the ended callback on the main thread, then, if enabled, pauses
 * and rewinds.
 */
package com.zoho.media.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaPlayerController.playbackStateEnded() {

    stopPositionUpdates()
    withContext(Dispatchers.Main) {
        playbackStateEndedNotify()
    }

    if (resetToDefaultPositionOnEnd) {
        player?.playWhenReady = false
        player?.seekToDefaultPosition()
        // Reports position zero to match the rewind.
        listener?.onPlayerPositionChanged(0, getBufferedPosition(), getDuration(), 0.0)
    }
}
