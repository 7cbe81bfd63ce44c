/*
 * Forwards one loading-state change, with the event time it was captured at, to the controller's
 * listener when this suspend block runs.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.analytics.AnalyticsListener
import kotlinx.coroutines.CoroutineScope

internal class MediaPlayerControllerExoPlayerAnalyticsListenerOnIsLoadingChanged(
    private val controller: MediaPlayerController,
    private val eventTime: AnalyticsListener.EventTime,
    private val loading: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null listener makes this a no-op.
        controller.listener?.onIsLoadingChanged(eventTime, loading)
    }
}
