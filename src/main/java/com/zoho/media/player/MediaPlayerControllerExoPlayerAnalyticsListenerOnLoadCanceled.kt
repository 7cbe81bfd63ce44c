/*
 * Forwards one canceled load, with its load event info and media load data, to the controller's
 * listener when this suspend block runs.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import kotlinx.coroutines.CoroutineScope

internal class MediaPlayerControllerExoPlayerAnalyticsListenerOnLoadCanceled(
    private val controller: MediaPlayerController,
    private val eventTime: AnalyticsListener.EventTime,
    private val loadEventInfo: LoadEventInfo,
    private val mediaLoadData: MediaLoadData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens if the controller has no listener when this runs.
        controller.listener?.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData)
    }
}
