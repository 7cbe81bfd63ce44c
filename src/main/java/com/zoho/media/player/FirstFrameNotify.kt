/*
 * Tells the listener the first frame rendered; skipped when no listener is set.
 */
package com.zoho.media.player

internal suspend fun MediaPlayerController.firstFrameNotify() {

    listener?.onFirstFrameRendered()
}
