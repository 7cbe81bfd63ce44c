package com.zoho.media.player

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import kotlinx.coroutines.withContext

/**
 * Notify timeline change to user via `MediaPlayerController.MediaPlayerListener`.
 * notifyTimelineChanged notify the listener when player timeline has been changed.
 *
 * @param timeline The latest timeline.
 * @param reason The reason for the timeline change.
 */
internal suspend fun MediaPlayerController.notifyTimelineChanged(timeline: Timeline,  @Player.TimelineChangeReason reason: Int) {
    // The third argument is computed on exoDispatcher only when a listener is set; this call
    // suspends until it returns.
    listener?.onTimelineChanged(timeline, reason, withContext(exoDispatcher) {
        timelineManifest()
    })
}
