package com.zoho.media.player

/**
 * Notify Stop event to user via `MediaPlayerController.MediaPlayerListener`.
 * notifyStop notify the listener when player stop state changed.
 *
 */
internal suspend fun MediaPlayerController.notifyStop() {
    // With no listener set, the stop event is dropped.
    listener?.onStop()
}
