/*
 * Passes a playback error to the listener; dropped when no listener is set.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.PlaybackException

internal suspend fun MediaPlayerController.playerErrorNotify(error: PlaybackException) {

    listener?.onError(error)
}
