/*
 * Tells the listener the player is ready; skipped when no listener is set.
 */
package com.zoho.media.player

internal suspend fun MediaPlayerController.playbackStateReady() {

    listener?.onReady()
}
