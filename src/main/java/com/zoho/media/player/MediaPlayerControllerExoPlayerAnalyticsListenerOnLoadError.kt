/*
 * Forwards one failed load to the controller's listener when this suspend block runs, passing the
 * IOException and whether the load was canceled.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/**
 * The error and the wasCanceled flag are held as given and passed on; this class does not throw or
 * inspect the error itself.
 */
internal class MediaPlayerControllerExoPlayerAnalyticsListenerOnLoadError(
    private val controller: MediaPlayerController,
    private val eventTime: AnalyticsListener.EventTime,
    private val loadEventInfo: LoadEventInfo,
    private val mediaLoadData: MediaLoadData,
    private val error: IOException,
    private val wasCanceled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.listener?.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
    }
}
