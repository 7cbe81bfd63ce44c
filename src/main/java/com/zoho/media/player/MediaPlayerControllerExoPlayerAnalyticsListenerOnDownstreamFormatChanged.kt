/*
 * Forwards one downstream format change and its load data to the controller's listener when this
 * suspend block runs.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaLoadData
import kotlinx.coroutines.CoroutineScope

internal class MediaPlayerControllerExoPlayerAnalyticsListenerOnDownstreamFormatChanged(
    private val controller: MediaPlayerController,
    private val eventTime: AnalyticsListener.EventTime,
    private val mediaLoadData: MediaLoadData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The listener is read when the block runs, not when it is built; if it is null then, the
        // event is dropped.
        controller.listener?.onDownstreamFormatChanged(eventTime, mediaLoadData)
    }
}
