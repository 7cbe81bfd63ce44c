/*
 * Tells the listener the player went idle; skipped when no listener is set.
 */
package com.zoho.media.player

internal suspend fun MediaPlayerController.playbackStateIdle() {

    listener?.onPlayerIdle()
}
