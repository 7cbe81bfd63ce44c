/*
 * Tells the listener playback ended; nothing happens when no listener is set.
 */
package com.zoho.media.player

internal suspend fun MediaPlayerController.playbackStateEndedNotify() {

    listener?.onEnded()
}
