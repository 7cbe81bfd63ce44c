/*
 * Wraps a MediaPlayerController for Compose UI. Command methods forward straight to the
 * controller. An inner listener, registered at construction, turns controller events into Compose
 * State values: playback state, buffering, position and video size. It also relays the remaining
 * events to optional lambdas supplied by the caller. Each event holds at most one lambda, so
 * registering again replaces the earlier one. The State values change only through that listener
 * and resetMediaState, except _uiBounds, which is internal and never set by this class.
 */
package com.zoho.media.player.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.zoho.media.player.MediaPlayerController
import java.io.IOException

/**
 * Each instance builds its own controller from the given context, so one state object owns exactly
 * one controller and one listener.
 */
class MediaPlayerState(context: Context) {

    val controller: MediaPlayerController = MediaPlayerController(context)

    /**
     * The private mutable holders are exposed read-only through the State getters below. Their
     * initial values are the same ones resetMediaState restores.
     */
    private val _playbackState = mutableStateOf<PlaybackState>(PlaybackState.Stopped)
    private val _buffering = mutableStateOf(false)
    private val _playbackPosition = mutableStateOf(defaultPlaybackPosition)
    private val _videoSize = mutableStateOf(defaultVideoSize)
    /**
     * Unlike the other holders, this one is internal, so other code in the module can write it;
     * nothing in this class assigns it.
     */
    internal val _uiBounds = mutableStateOf<Rect?>(null)

    /**
     * Holds the current player state for UI observation.
     */
    val playbackState: State<PlaybackState> get() = _playbackState
    val buffering: State<Boolean> get() = _buffering
    val playbackPosition: State<PlaybackPosition> get() = _playbackPosition
    val videoSize: State<VideoSize> get() = _videoSize
    val uiBounds: State<Rect?> get() = _uiBounds

    // Callback holders
    private var onPlaybackStarted: (() -> Unit)? = null
    /**
     * Each holder stays null until its registration method is called. The listener invokes it with
     * ?., so events with no registered lambda are dropped silently.
     */
    private var onPlaybackPaused: (() -> Unit)? = null
    private var onFirstFrameRendered: (() -> Unit)? = null
    private var onLoadStarted: ((AnalyticsListener.EventTime, LoadEventInfo, MediaLoadData) -> Unit)? = null
    private var onLoadCompleted: ((AnalyticsListener.EventTime, LoadEventInfo, MediaLoadData) -> Unit)? = null
    private var onLoadCanceled: ((AnalyticsListener.EventTime, LoadEventInfo, MediaLoadData) -> Unit)? = null
    private var onLoadError: ((LoadEventInfo, MediaLoadData, IOException) -> Unit)? = null
    private var onPlayerError: ((Exception) -> Unit)? = null
    private var onIsLoadingChanged: ((AnalyticsListener.EventTime, Boolean) -> Unit)? = null
    private var onDownstreamFormatChanged: ((AnalyticsListener.EventTime, MediaLoadData) -> Unit)? = null
    private var onTimelineChanged: ((Timeline, Int, Any?) -> Unit)? = null
    private var onMetadata: ((Metadata) -> Unit)? = null
    private var onMediaMetadata: ((MediaMetadata) -> Unit)? = null
    private var onPlaylistMetadata: ((MediaMetadata) -> Unit)? = null

    /**
     * The listener is assigned once, here. Because it is an inner class, it reads the callback
     * fields when each event arrives, so lambdas registered after construction still fire.
     */
    init {
        controller.listener = PlayerListener()
    }

    /**
     * Player Command
     */
    fun play() {
        controller.play()
    }

    fun pause() {
        controller.pause()
    }

    fun stop(reset: Boolean = false) {
        controller.stop(reset)
    }

    fun seekTo(position: Long) {
        controller.seekTo(position)
    }

    /**
     * Restart the currently playing media from the start
     */
    fun restartPlayback() {
        controller.restartPlayback()
    }

    /**
     * Adds the offset to the controller's current position and passes the sum on unclamped. For
     * example, position 10000 with offset -5000 gives seekTo(5000), and a negative offset seeks
     * backwards.
     */
    fun seekRelativeTo(position: Long) {
        controller.seekTo(controller.getCurrentPosition() + position)
    }

    fun mute(mute: Boolean) {
        controller.mute(mute)
    }

    fun setPlaybackSpeed(speed: Float) {
        controller.setPlaybackSpeed(speed)
    }

    fun setHandleAudioBecomeNoisy(handle: Boolean) {
        controller.setHandleAudioBecomingNoisy(handle)
    }

    fun setAudioAttributes(attributes: AudioAttributes) {
        controller.setAudioAttributes(attributes)
    }

    fun updateHlsBaseUrl(baseUrl: String, appendExistingPath: Boolean = true) {
        controller.updateHlsBaseUrl(baseUrl, appendExistingPath)
    }

    fun setVolume(volume: Float) {
        controller.setVolume(volume)
    }

    /**
     * Stores the lambda, replacing any previous one; PlayerListener.onPlay runs it after the state
     * has become Playing.
     */
    fun onPlay(onPlay: () -> Unit) {
        onPlaybackStarted = onPlay
    }

    fun onPause(onPause: () -> Unit) {
        onPlaybackPaused = onPause
    }

    fun onFirstFrameRendered(onFrameRendered: () -> Unit) {
        onFirstFrameRendered = onFrameRendered
    }

    fun onLoadStarted(onStarted: (AnalyticsListener.EventTime, LoadEventInfo, MediaLoadData) -> Unit) {
        onLoadStarted = onStarted
    }

    fun onLoadCompleted(onCompleted: (AnalyticsListener.EventTime, LoadEventInfo, MediaLoadData) -> Unit) {
        onLoadCompleted = onCompleted
    }

    fun onLoadCanceled(onCanceled: (AnalyticsListener.EventTime, LoadEventInfo, MediaLoadData) -> Unit) {
        onLoadCanceled = onCanceled
    }

    fun onLoadError(onError: (LoadEventInfo, MediaLoadData, IOException) -> Unit) {
        onLoadError = onError
    }

    fun onPlayerError(onError: (Exception) -> Unit) {
        onPlayerError = onError
    }

    fun onIsLoadingChanged(onLoadingChange: (AnalyticsListener.EventTime, Boolean) -> Unit) {
        onIsLoadingChanged = onLoadingChange
    }

    fun onDownstreamFormatChanged(onStreamFormatChanged: (AnalyticsListener.EventTime, MediaLoadData) -> Unit) {
        onDownstreamFormatChanged = onStreamFormatChanged
    }

    fun onTimelineChanged(onChanged: (Timeline, Int, Any?) -> Unit) {
        onTimelineChanged = onChanged
    }

    fun onMetadata(metadata: (Metadata) -> Unit) {
        onMetadata = metadata
    }

    fun onMediaMetadataChanged(metadata: (MediaMetadata) -> Unit) {
        onMediaMetadata = metadata
    }

    fun onPlaylistMetadataChanged(metadata: (MediaMetadata) -> Unit) {
        onPlaylistMetadata = metadata
    }

    fun setResetToDefaultPositionOnEnd(reset: Boolean) {
        controller.resetToDefaultPositionOnEnd = reset
    }

    fun getResetToDefaultPositionOnEnd(): Boolean {
        return controller.resetToDefaultPositionOnEnd
    }

    fun seekToDefaultPosition() {
        controller.seekToDefaultPosition()
    }

    fun setSeekInProgress(inProgress: Boolean) {
        controller.setSeekInProgress(inProgress)
    }

    /**
     * All arguments are passed to the controller unchanged, so the defaults here are what callers
     * get when they omit them.
     */
    fun initMedia(
        mediaUri: Uri,
        contentType: Int? = null,
        headers: Map<String, String> = emptyMap(),
        playWhenReady: Boolean = true,
        startPositionMs: Long = 0L,
        endPositionMs: Long = 0L
    ) {
        controller.initMedia(mediaUri, contentType, headers, playWhenReady, startPositionMs, endPositionMs)
    }

    /**
     * Resets only the Compose-visible values. It does not touch the controller, the registered
     * lambdas or uiBounds. The UI can therefore show Stopped until the controller's next event
     * overwrites the state.
     */
    fun resetMediaState() {
        _playbackPosition.value = defaultPlaybackPosition
        _playbackState.value = PlaybackState.Stopped
        _buffering.value = false
        _videoSize.value = defaultVideoSize
    }

    fun getCurrentTimeLine(): Timeline {
        return controller.getCurrentTimeline()
    }

    fun getCurrentPeriodIndex(): Int {
        return controller.getCurrentPeriodIndex()
    }

    fun getCurrentManifest(): Any? {
        return controller.getCurrentManifest()
    }

    /**
     * The only writer of the playback, buffering, position and video-size holders besides
     * resetMediaState. onPlay and onPause set the state before invoking the user lambda, so that
     * lambda already observes the new state. onReady, onStop, onEnded and onPlayerIdle update the
     * state without calling anything.
     */
    private inner class PlayerListener : MediaPlayerController.MediaPlayerListener {
        override fun onReady() {
            _playbackState.value = PlaybackState.Ready
        }

        override fun onPlay() {
            _playbackState.value = PlaybackState.Playing
            onPlaybackStarted?.invoke()
        }

        override fun onPause() {
            _playbackState.value = PlaybackState.Paused
            onPlaybackPaused?.invoke()
        }

        override fun onStop() {
            _playbackState.value = PlaybackState.Stopped
        }

        /**
         * This event alone drives the buffering flag. onIsLoadingChanged below is a separate event
         * that only forwards to the user lambda and leaves _buffering unchanged.
         */
        override fun isLoadingChanged(isLoading: Boolean) {
            _buffering.value = isLoading
        }

        /**
         * Errors go to the registered lambda only; playbackState is not changed here.
         */
        override fun onError(error: Exception) {
            onPlayerError?.invoke(error)
        }

        override fun onEnded() {
            _playbackState.value = PlaybackState.Ended
        }

        override fun onPlayerIdle() {
            _playbackState.value = PlaybackState.Idle
        }

        override fun onFirstFrameRendered() {
            onFirstFrameRendered?.invoke()
        }

        /**
         * Replaces the whole VideoSize with all four values from the event, so observers always
         * see one consistent snapshot.
         */
        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            _videoSize.value = VideoSize(videoWidth, videoHeight, unappliedRotationDegrees, pixelWidthHeightRatio)
        }

        /**
         * A new PlaybackPosition is built on each call, so every update replaces the previous
         * snapshot as a whole.
         */
        override fun onPlayerPositionChanged(currentPosition: Long, bufferedPosition: Long, duration: Long, positionPercentage: Double) {
            _playbackPosition.value = PlaybackPosition(currentPosition, bufferedPosition, duration, positionPercentage)
        }

        override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            onLoadStarted?.invoke(eventTime, loadEventInfo, mediaLoadData)
        }

        override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            onLoadCompleted?.invoke(eventTime, loadEventInfo, mediaLoadData)
        }

        override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            onLoadCanceled?.invoke(eventTime, loadEventInfo, mediaLoadData)
        }

        /**
         * eventTime and wasCanceled are dropped here, so the registered lambda receives only the
         * load info, load data and the error.
         */
        override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
            onLoadError?.invoke(loadEventInfo, mediaLoadData, error)
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int, manifest: Any?) {
            onTimelineChanged?.invoke(timeline, reason, manifest)
        }

        override fun onMetadata(metadata: Metadata) {
            onMetadata?.invoke(metadata)
        }

        override fun onMediaMetadataChanged(metadata: MediaMetadata) {
            onMediaMetadata?.invoke(metadata)
        }

        override fun onPlaylistMetadataChanged(metadata: MediaMetadata) {
            onPlaylistMetadata?.invoke(metadata)
        }

        override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
            onDownstreamFormatChanged?.invoke(eventTime, mediaLoadData)
        }

        override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, loading: Boolean) {
            onIsLoadingChanged?.invoke(eventTime, loading)
        }
    }
}
