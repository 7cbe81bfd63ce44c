/*
 * Tells the listener playback started; nothing happens when no listener is set.
 */
package com.zoho.media.player

internal suspend fun MediaPlayerController.playWhenReadyChangedPlay() {

    listener?.onPlay()
}
