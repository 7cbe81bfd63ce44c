package com.zoho.media.player

import com.google.android.exoplayer2.video.VideoSize

/**
 * Notify video size change to user via `MediaPlayerController.MediaPlayerListener`.
 * notifyVideoSizeChanged notify the listener when video size has been changed.
 *
 * @param videoSize The video size
 */
internal suspend fun MediaPlayerController.notifyVideoSizeChanged(videoSize: VideoSize) {
    // Width and height are not adjusted here; unapplied rotation and pixel aspect ratio are left
    // to the listener.
    listener?.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
}
