/*
 * Tells the listener playback paused; nothing happens when no listener is set.
 */
package com.zoho.media.player

internal suspend fun MediaPlayerController.playWhenReadyChangedPause() {

    listener?.onPause()
}
