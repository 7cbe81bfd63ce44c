package com.zoho.media.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.util.Log
import android.view.TextureView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ZExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.zoho.media.utils.logD
import java.io.File
import java.io.IOException
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * MediaPlayerController is a controller class that manages media playback using the ExoPlayer library.
 * It provides methods to initialize the player, prepare media sources, control playback, and handle various playback events.
 *
 * @param context The application context.
 */
class MediaPlayerController(private val context: Context) {

    private val mediaItems: MutableList<Uri> = mutableListOf()
    private val mediaSources: MutableList<MediaSource> = mutableListOf()
    private val exoPlayerListener = ExoPlayerListener()
    private val exoPlayerAnalyticsListener = ExoPlayerAnalyticsListener()
    private lateinit var exoLooper: Looper
    private var exoThread: HandlerThread? = null
    private var exoScope: CoroutineScope? = null
    internal val exoDispatcher: HandlerDispatcher

    private var positionUpdateJob: Job? = null
    internal var player: ZExoPlayer? = null
    var listener: MediaPlayerListener? = null
    var resetToDefaultPositionOnEnd: Boolean = true
    var videoTextureView: TextureView? = null
        set(value) {
            field = value
            exoScope {
                player?.setVideoTextureView(value)
            }
        }

    private var hlsPlaylistParserFactory: ZHlsPlaylistParserFactory? = null
    private var cacheDataSourceFactory: CacheDataSource.Factory? = null
    private var isSeekInProgress: Boolean = false

    companion object

    /**
     * Listener interface for receiving media playback updates and events.
     */
    interface MediaPlayerListener {
        fun onPlay() {}
        fun onPause() {}
        fun onStop() {}
        fun onPlayerIdle() {}
        fun onReady() {}
        fun onFirstFrameRendered() {}
        fun onEnded() {}
        fun onError(error: Exception) {}
        fun onPlayerPositionChanged(
            currentPosition: Long,
            bufferedPosition: Long,
            duration: Long,
            positionPercentage: Double
        ) {
        }

        fun onVideoSizeChanged(
            videoWidth: Int,
            videoHeight: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
        }

        fun onMetadata(metadata: Metadata) {}
        fun onMediaMetadataChanged(metadata: MediaMetadata) {}
        fun onPlaylistMetadataChanged(metadata: MediaMetadata) {}
        fun onTimelineChanged(timeline: Timeline, reason: Int, manifest: Any?) {}
        fun isLoadingChanged(isLoading: Boolean) {}
        fun onLoadStarted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        fun onLoadCanceled(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
        }

        fun onDownstreamFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaLoadData
        ) {
        }

        fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, loading: Boolean) {}
    }

    /**
     * ExoPlayer event listener for handling playback events and updating the listener.
     */
    private inner class ExoPlayerListener : Player.Listener {

        /**
         * isLoadingChanged is called here on the Exo thread, while the other callbacks are posted
         * to Main.
         */
        override fun onPlaybackStateChanged(state: Int) {
            // This listener will be called on Exo thread
            listener?.isLoadingChanged(state == Player.STATE_BUFFERING)
            when (state) {
                Player.STATE_BUFFERING -> {
                    stopPositionUpdates()
                }
                Player.STATE_ENDED -> exoScope {
                    // The player seeks back before onEnded reaches Main, so the listener sees the
                    // reset position.
                    if (resetToDefaultPositionOnEnd) {
                        player?.playWhenReady = false
                        player?.seekToDefaultPosition()
                    }
                    withContext(Dispatchers.Main) {
                        listener?.onEnded()
                    }
                }
                Player.STATE_IDLE -> {
                    exoScope(Dispatchers.Main) {
                        listener?.onStop()
                        listener?.onPlayerIdle()
                    }
                    stopPositionUpdates()
                }
                Player.STATE_READY -> {
                    exoScope(Dispatchers.Main) {
                        // The state is checked again on Main because the posted block may run
                        // after a later state change.
                        if (player?.playbackState == Player.STATE_READY) {
                            listener?.onReady()
                        }
                    }
                    startPositionUpdates()
                }
                else -> {}
            }
        }

        /**
         * Both this and onIsPlayingChanged can post onPlay for the same start, so listeners must
         * tolerate repeated onPlay and onPause calls.
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) {
                exoScope(Dispatchers.Main) {
                    if (player?.playWhenReady == true) {
                        listener?.onPlay()
                    }
                }
            } else if (!isSeekInProgress) {
                exoScope(Dispatchers.Main) {
                    if (player?.playWhenReady == false) {
                        listener?.onPause()
                    }
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // This listener will be called on Exo thread
            when (isPlaying) {
                true -> if (player?.isPlaying == true) {
                    exoScope(Dispatchers.Main) {
                        listener?.onPlay()
                    }
                }
                false -> if (player?.isPlaying == false && !isSeekInProgress) {
                    exoScope(Dispatchers.Main) {
                        listener?.onPause()
                    }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onError(error)
            }
            stopPositionUpdates()
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onVideoSizeChanged(
                    videoSize.width,
                    videoSize.height,
                    videoSize.unappliedRotationDegrees,
                    videoSize.pixelWidthHeightRatio
                )
            }
        }

        /**
         * Starts a cache download for the new item only when it carries a uri.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // This listener will be called on Exo thread
            mediaItem?.localConfiguration?.uri?.let { startDownload(uri = it) }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onTimelineChanged(timeline, reason, player?.currentManifest)
            }
        }

        override fun onMetadata(metadata: Metadata) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onMetadata(metadata)
            }
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onMediaMetadataChanged(mediaMetadata)
            }
        }

        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onPlaylistMetadataChanged(mediaMetadata)
            }
        }

        override fun onRenderedFirstFrame() {
            // Called when the first frame of the video is rendered
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onFirstFrameRendered()
            }
        }
    }

    private inner class ExoPlayerAnalyticsListener : AnalyticsListener {

        override fun onBandwidthEstimate(
            eventTime: EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long
        ) {
            // For example, 2_500_000 bps is logged as 2500 kbps.
            Companion.logD("Estimated bitrate: ${bitrateEstimate.div(1000)} kbps")
        }

        override fun onVideoInputFormatChanged(
            eventTime: EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
            Companion.logD("Current Track Bitrate: ${format.bitrate} bps (${format.bitrate.div(1000)} kbps)")
        }

        override fun onLoadStarted(
            eventTime: EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)
            }
        }

        override fun onLoadCompleted(
            eventTime: EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
            }
        }

        override fun onLoadCanceled(
            eventTime: EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData)
            }
        }

        override fun onLoadError(
            eventTime: EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onLoadError(
                    eventTime,
                    loadEventInfo,
                    mediaLoadData,
                    error,
                    wasCanceled
                )
            }
        }

        override fun onDownstreamFormatChanged(eventTime: EventTime, mediaLoadData: MediaLoadData) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onDownstreamFormatChanged(eventTime, mediaLoadData)
            }
        }

        override fun onIsLoadingChanged(eventTime: EventTime, loading: Boolean) {
            // This listener will be called on Exo thread
            exoScope(Dispatchers.Main) {
                listener?.onIsLoadingChanged(eventTime, loading)
            }
        }
    }

    private val databaseProvider: StandaloneDatabaseProvider by lazy {
        StandaloneDatabaseProvider(context)
    }

    var cacheDirectory: File? = null
    var enableCaching: Boolean = true
        set(value) {
            field = value
            initCache()
        }

    private var downloadManager: DownloadManager? = null
    private var cookieManager : CookieManager? = null

    private lateinit var httpDataSourceFactory: DefaultHttpDataSource.Factory
    private lateinit var mediaDataSourceFactory: DefaultDataSource.Factory

    /**
     * The player is built with this thread's looper and every player call is posted through
     * exoDispatcher, so player access stays on one thread.
     */
    init {
        // Create a dedicated thread for ExoPlayer
        exoThread = HandlerThread("Exo-Thread-${this.hashCode()}", Process.THREAD_PRIORITY_FOREGROUND)
            .apply {
                // A HandlerThread's looper is only available after start(), so start must come
                // before reading looper.
                start()
                exoLooper = looper
            }
        exoDispatcher = Handler(exoLooper).asCoroutineDispatcher("Exo-Handler-${hashCode()}")

        // This manager is installed as the process-wide CookieHandler below, so cookies are shared
        // by all HttpURLConnection traffic in the process, not just this player's.
        cookieManager = CookieManager().also {
            it.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        // Connect and read timeouts are 8 * 1000 = 8000 ms each.
        httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, "ExampleStreamKit"))
            .setConnectTimeoutMs(8 * 1000)
            .setReadTimeoutMs(8 * 1000)
            .setAllowCrossProtocolRedirects(true)

        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager)
        }

        // mediaDataSourceFactory must be assigned before initCache, which wraps it as the cache's
        // upstream; reading the lateinit field earlier would throw.
        mediaDataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        // cacheDirectory is still null here, so this call only logs the warning. Caching is set up
        // by a later initCache call, from the enableCaching setter or startDownload, once
        // cacheDirectory is set.
        initCache()
    }

    internal fun getCacheDataSourceFactory() = cacheDataSourceFactory
    internal fun setCacheDataSourceFactory(cacheDataSourceFactory: CacheDataSource.Factory?) {
        this.cacheDataSourceFactory = cacheDataSourceFactory
    }

    private fun isPlayerInitialized() = player != null

    private fun checkPlayerState() {
        check(isPlayerInitialized()) {
            "Player must be initialized before performing this operation. " + "Call MediaPlayerController.initMedia() to init player."
        }
    }

    /**
     * Runs the block on the Exo thread unless another dispatcher is given. While exoScope is null
     * (before the first initMedia, or after release) nothing is launched and the call returns
     * null, so the block is silently dropped.
     */
    private fun exoScope(
        dispatcher: CoroutineDispatcher = exoDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ) = exoScope?.launch(dispatcher, block = block)

    fun getCurrentTimeline(): Timeline {
        return player?.currentTimeline ?: Timeline.EMPTY
    }

    fun getDuration(): Long {
        return player?.duration ?: C.TIME_UNSET
    }

    fun getCurrentPosition(): Long {
        return player?.currentPosition ?: C.TIME_UNSET
    }

    fun getCurrentPeriodIndex(): Int {
        return player?.currentPeriodIndex ?: 0
    }

    fun getCurrentManifest(): Any? {
        return player?.currentManifest
    }

    fun getBufferedDuration(): Long {
        return player?.totalBufferedDuration ?: C.TIME_UNSET
    }

    fun getBufferedPosition(): Long {
        return player?.bufferedPosition ?: C.TIME_UNSET
    }

    /**
     * Ready plus playWhenReady. Unlike player.isPlaying, this ignores playback suppression.
     */
    fun isPlaying(): Boolean {
        return player?.playbackState == Player.STATE_READY && player?.playWhenReady == true
    }

    fun isMuted(): Boolean {
        // Only an exact 0 counts as muted.
        return player?.volume == 0.0f
    }

    fun setVolume(volume: Float) {
        exoScope {
            checkPlayerState()
            player?.volume = volume
        }
    }

    /**
     * Plays a list of URIs as a playlist. Each content type is inferred from its URI, and no
     * clipping is applied.
     */
    fun initMedia(
        mediaUris: List<Uri>,
        headers: Map<String, String> = mapOf(),
        playWhenReady: Boolean = true
    ) {
        require(mediaUris.isNotEmpty()) { "Media Uris cannot be empty" }
        mediaItems.clear()
        mediaItems.addAll(mediaUris)
        // Headers go on the shared HTTP factory, so they apply to every later request through it,
        // including cache misses and downloads.
        httpDataSourceFactory.setDefaultRequestProperties(headers)
        initPlayer(playWhenReady)
        preparePlayer(null)
    }

    /**
     * Initializes the media player and prepares the media for playback.
     *
     * @param mediaUri The Uri of the media to play.
     * @param contentType The content type of the media (optional).
     * @param headers Custom headers to be used for media loading (optional).
     * @param playWhenReady Whether to start playback automatically when it's ready (default is true).
     * @param startPositionMs The start position of a video clip in milliseconds (default is 0, i.e., the beginning).
     * @param endPositionMs The end position of a video clip in milliseconds (default is Long.MIN_VALUE, i.e., until the end of the video).
     */
    fun initMedia(
        mediaUri: Uri,
        contentType: Int? = null,
        headers: Map<String, String> = mapOf(),
        playWhenReady: Boolean = true,
        startPositionMs: Long = 0,
        endPositionMs: Long = Long.MIN_VALUE
    ) {
        // initPlayer and preparePlayer each post a block to the same Exo thread in order. The
        // player is therefore built before preparePlayer's checkPlayerState runs. The defaults 0
        // and Long.MIN_VALUE are both not greater than 0, so by default nothing is clipped.
        mediaItems.clear()
        mediaItems.add(mediaUri)
        httpDataSourceFactory.setDefaultRequestProperties(headers)
        initPlayer(playWhenReady)
        preparePlayer(contentType, startPositionMs, endPositionMs)
    }

    /**
     * Initializes the ExoPlayer instance with the specified parameters.
     *
     * @param playWhenReady Whether to start playback automatically when it's ready.
     */
    private fun initPlayer(playWhenReady: Boolean) {
        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector: TrackSelector =
            DefaultTrackSelector(context, adaptiveTrackSelectionFactory)

        // Cancelling the old scope drops any blocks still queued for the previous player. The
        // SupervisorJob keeps one failing block, such as a failed checkPlayerState, from
        // cancelling its siblings.
        exoScope?.cancel()
        exoScope = CoroutineScope(exoDispatcher + SupervisorJob())
        exoScope {
            // The old player is released on the Exo thread before its replacement is built on the
            // same looper.
            player?.release()
            isSeekInProgress = false
            player = ZExoPlayer.Builder(context, DefaultRenderersFactory(context).apply {
                setEnableDecoderFallback(true)
            }).setLooper(exoLooper)
                .setTrackSelector(trackSelector)
                .setLoadControl(DefaultLoadControl.Builder().apply {
                    // Buffers between 2000 and 31000 ms. Both start thresholds are 0, so playback
                    // starts and resumes after a rebuffer as soon as any media is buffered.
                    setBufferDurationsMs(2000, 31000, 0, 0)
                    // Keeps 30000 ms behind the playhead, retained from a keyframe, so short
                    // backward seeks can be served from memory.
                    setBackBuffer(30000, true)
                    setPrioritizeTimeOverSizeThresholds(true)
                }.build()).build().apply {
                    // Stops the player from throwing when called off the Exo thread.
                    // hasAudioTrack calls it directly
                    // from the caller's thread.
                    setThrowsWhenUsingWrongThread(false)
                    // Applies a view set before this player existed; the property setter only
                    // reaches a player that is already built.
                    setVideoTextureView(videoTextureView)
                    setForegroundMode(true)
                    this.playWhenReady = playWhenReady
                    addListener(exoPlayerListener)
                    addAnalyticsListener(exoPlayerAnalyticsListener)
                }
        }
    }

    /**
     * Sets the clipping positions of the current media and prepares it again.
     *
     * @param startPosition The start position of the video clip in milliseconds.
     * @param endPosition The end position of the video clip in milliseconds.
     * @throws IllegalStateException if the playlist does not contain exactly one media item.
     */
    fun setVideoClipPositions(
        startPosition: Long,
        endPosition: Long
    ) {
        // Clipping only applies to the single-item path of preparePlayer.
        check(mediaItems.size == 1) {
            "Clipping positions not supported when there are more than 1 items in playlist."
        }
        preparePlayer(null, startPosition, endPosition)
    }

    /**
     * Prepares the media source for playback.
     *
     * @param contentType The content type of the media (optional).
     * @param mediaClippingStartPosition The start position of a video clip in milliseconds (values not greater than 0 mean the beginning).
     * @param mediaClippingEndPosition The end position of a video clip in milliseconds (values not greater than 0 mean the end of the video).
     */
    private fun preparePlayer(
        contentType: Int? = null,
        mediaClippingStartPosition: Long = -1,
        mediaClippingEndPosition: Long = -1
    ) {
        exoScope?.launch(exoDispatcher + CoroutineExceptionHandler { _, error ->
            exoScope(Dispatchers.Main) { listener?.onError(error as? Exception ?: Exception(error)) }
        }) {
            checkPlayerState()
            when {
                // contentType and the clip bounds are only used for a single item. In a playlist,
                // contentType is applied to every item and the bounds are ignored.
                mediaItems.size == 1 -> {
                    val mediaUri = mediaItems[0]
                    startDownload(mediaUri)

                    val mediaSource = buildMediaSource(mediaUri, contentType)

                    // Clipping is applied when either bound is positive. A missing bound means the
                    // start of the media or C.TIME_END_OF_SOURCE. ClippingMediaSource takes
                    // microseconds, so 1500 ms becomes 1_500_000 µs.
                    val clippedSource = if (mediaClippingStartPosition > 0 || mediaClippingEndPosition > 0) {
                        ClippingMediaSource(
                            mediaSource,
                            if (mediaClippingStartPosition > 0) mediaClippingStartPosition * 1000 else 0, // Position in microseconds
                            if (mediaClippingEndPosition > 0) mediaClippingEndPosition * 1000 else C.TIME_END_OF_SOURCE  // Position in microseconds
                        )
                    } else {
                        mediaSource
                    }

                    player!!.setMediaSource(clippedSource)
                }
                else -> {
                    val mediaSources = buildList {
                        repeat(mediaItems.size) { index ->
                            add(buildMediaSource(mediaItems[index], contentType))
                        }
                    }
                    player!!.setMediaSources(mediaSources)
                }
            }
            player!!.prepare()
        }
    }

    /**
     * Builds the media source based on the content type.
     *
     * @param mediaUri The Uri of the media to play.
     * @param contentType The content type of the media.
     * @return The built MediaSource.
     */
    private fun buildMediaSource(mediaUri: Uri, contentType: Int? = null): MediaSource {
        // An explicit contentType overrides inference from the URI. Anything other than DASH, HLS,
        // SS or OTHER throws, and since this runs inside the exoScope block, the exception is
        // raised on the Exo thread, not in initMedia's caller.
        return when (val type = contentType ?: Util.inferContentType(mediaUri)) {
            C.CONTENT_TYPE_DASH -> {
                // Every non-HLS branch clears the parser factory. updateHlsBaseUrl therefore only
                // works while the most recently built source was HLS.
                hlsPlaylistParserFactory = null
                val dataSourceFactory = cacheDataSourceFactory ?: mediaDataSourceFactory
                val dashChunkSourceFactory: DashChunkSource.Factory =
                    DefaultDashChunkSource.Factory(dataSourceFactory)
                // Segments are read through the cache-backed factory when caching is set up, but
                // the manifest is always loaded through the uncached mediaDataSourceFactory. The
                // SS branch does the same.
                DashMediaSource.Factory(dashChunkSourceFactory, mediaDataSourceFactory)
                    .createMediaSource(
                        MediaItem.Builder().setUri(mediaUri).setMimeType(MimeTypes.APPLICATION_MPD)
                            .build()
                    )
            }
            C.CONTENT_TYPE_HLS -> {
                hlsPlaylistParserFactory = ZHlsPlaylistParserFactory()
                val dataSourceFactory = cacheDataSourceFactory ?: mediaDataSourceFactory
                HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
                    .setPlaylistParserFactory(hlsPlaylistParserFactory!!)
                    .createMediaSource(
                        MediaItem.Builder().setUri(
                            mediaUri
                        ).setMimeType(MimeTypes.APPLICATION_M3U8).build()
                    )
            }
            C.CONTENT_TYPE_SS -> {
                hlsPlaylistParserFactory = null
                val dataSourceFactory = cacheDataSourceFactory ?: mediaDataSourceFactory
                val ssChunkSourceFactory: SsChunkSource.Factory =
                    DefaultSsChunkSource.Factory(dataSourceFactory)
                SsMediaSource.Factory(ssChunkSourceFactory, mediaDataSourceFactory)
                    .createMediaSource(
                        MediaItem.Builder().setUri(mediaUri)
                            .setMimeType(MimeTypes.APPLICATION_SS).build()
                    )
            }
            C.CONTENT_TYPE_OTHER -> {
                hlsPlaylistParserFactory = null
                val extractorsFactory: ExtractorsFactory =
                    DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
                val dataSourceFactory = cacheDataSourceFactory ?: mediaDataSourceFactory
                ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(mediaUri))
            }
            else -> throw IllegalArgumentException("Unsupported media type: $type")
        }
    }

    /**
     * Initializes or reinitializes the media cache for efficient media playback.
     *
     * If `enableCaching` is set to true and `cacheDirectory` is not null, this function initializes the media cache.
     * It creates the `CacheDataSource.Factory` for cache-based media retrieval if it doesn't exist, and initializes
     * the `DownloadManager` to manage media downloads for caching.
     * If `cacheDirectory` is null, a warning is logged and caching is skipped.
     */
    private fun initCache() {
        // The cache, the cache factory and the download manager are each built once. Later calls
        // keep the existing instances even if cacheDirectory changes.
        if (enableCaching && cacheDirectory != null) {
            if (cache == null) {
                cache = getMediaCache(context, cacheDirectory!!)
            }
            if (cacheDataSourceFactory == null) {
                cacheDataSourceFactory = CacheDataSource.Factory()
                    .setCache(cache!!)
                    .setUpstreamDataSourceFactory(mediaDataSourceFactory)
            }
            if (downloadManager == null) {
                downloadManager = DownloadManager(
                    context,
                    DefaultDownloadIndex(databaseProvider),
                    DefaultDownloaderFactory(
                        cacheDataSourceFactory!!,
                        Executors.newCachedThreadPool()
                    )
                ).apply {
                    // Requirements(0) sets no network or charging conditions, so downloads start
                    // immediately.
                    requirements =
                        Requirements(0) // You can add network and other constraints as needed.
                    maxParallelDownloads =
                        10 // Adjust the number of parallel downloads as needed.
                }
            }
        } else if (cacheDirectory == null) {
            Log.w(
                "javaClass",
                "Caching is enabled but cache directory is not set hence skipping the cache."
            )
        }
    }

    /**
     * The download id is the URI string, so repeated calls for the same URI refer to the same
     * download entry. Headers passed here replace the shared HTTP factory's headers for playback
     * too. Each non-null listener is added to the download manager on every call.
     */
    fun startDownload(
        uri: Uri,
        headers: MutableMap<String, String>? = null,
        listener: DownloadManager.Listener? = null
    ) {
        if (enableCaching) {
            initCache()
            headers?.let { httpDataSourceFactory.setDefaultRequestProperties(it) }
            listener?.let { downloadManager?.addListener(it) }
            downloadManager?.addDownload(
                DownloadRequest.Builder(
                    uri.toString(), uri
                ).build()
            )
        }
    }

    fun hasAudioTrack(): Boolean {
        checkPlayerState()
        player?.currentTracksInfo?.let { tracksInfo ->
            return tracksInfo.trackGroupInfos?.any { trackGroupInfo ->
                trackGroupInfo.trackType == C.TRACK_TYPE_AUDIO
            } == true
        }
        // Also false while the player has no track info yet.
        return false
    }

    /**
     * Re-prepares the player for playing the current media without re-initializing the ExoPlayer or resetting player state.
     * This is useful when you want to play the same media but reset the player's internal state.
     */
    fun restartPlayback() {
        isSeekInProgress = false
        exoScope {
            player?.prepare()
        }
    }

    /**
     * Runs on the Exo thread after blocks already queued. Cancelling exoScope inside its own block
     * does not stop the lines after it, because nothing suspends in between. With exoScope null,
     * later exoScope calls do nothing.
     */
    fun release() {
        isSeekInProgress = false
        exoScope {
            // Release the media cache
            cache?.release()
            cache = null
            cacheDataSourceFactory = null

            // Clean up the download manager if caching was enabled.
            downloadManager?.release()
            downloadManager = null

            exoScope?.cancel()
            exoScope = null

            player?.release()
            player = null
        }
    }

    fun play() {
        exoScope {
            checkPlayerState()
            player?.playWhenReady = true
        }
    }

    fun pause() {
        exoScope {
            checkPlayerState()
            player?.playWhenReady = false
        }
    }

    fun stop(reset: Boolean = false) {
        exoScope {
            checkPlayerState()
            player?.playWhenReady = false
            player?.stop()
            if (reset) {
                player?.clearMediaItems()
            }
            withContext(Dispatchers.Main) {
                listener?.onStop()
            }
        }
    }

    fun seekTo(position: Long) {
        exoScope {
            checkPlayerState()
            if (player!!.isCurrentMediaItemSeekable) {
                // When the duration is C.TIME_UNSET the range is empty, so no position is
                // reported, but the seek still happens. The report runs on the Exo thread, not
                // Main. Example: 30000 of 120000 ms gives 25.0.
                if (position in 0..getDuration()) {
                    listener?.onPlayerPositionChanged(
                        currentPosition = position,
                        bufferedPosition = getBufferedPosition(),
                        duration = getDuration(),
                        positionPercentage = (position.toDouble() / getDuration()) * 100
                    )
                }
                player!!.seekTo(player!!.currentMediaItemIndex, position)
            }
        }
    }

    /**
     * Checks on the caller's thread and throws if no player exists; the player change is posted
     * to the Exo thread. While true, pause callbacks are
     * suppressed, so a scrub that pauses playback is not reported as a user pause.
     */
    fun setSeekInProgress(inProgress: Boolean) {
        checkPlayerState()
        this.isSeekInProgress = inProgress
        exoScope {
            player?.playWhenReady = !inProgress
        }
    }

    fun seekToDefaultPosition() {
        checkPlayerState()
        exoScope {
            player?.seekToDefaultPosition()
        }
    }

    fun mute(mute: Boolean) {
        exoScope {
            checkPlayerState()
            player?.volume = if (mute) 0f else 1f
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        exoScope {
            checkPlayerState()
            // Checked inside the Exo block, so an invalid speed throws on the Exo thread, not to
            // the caller.
            require(speed > 0) { "Playback speed must be greater than 0." }
            player?.setPlaybackSpeed(speed)
        }
    }

    fun setAudioAttributes(attributes: AudioAttributes) {
        exoScope {
            checkPlayerState()
            player!!.setAudioAttributes(
                attributes,
                attributes.usage == C.USAGE_MEDIA || attributes.usage == C.USAGE_GAME
            )
        }
    }

    fun setHandleAudioBecomingNoisy(handleAudioBecomingNoisy: Boolean) {
        exoScope {
            checkPlayerState()
            player!!.setHandleAudioBecomingNoisy(handleAudioBecomingNoisy)
        }
    }

    /**
     * Called on the caller's thread; the new base URL affects playlists parsed after this call.
     */
    fun updateHlsBaseUrl(baseUrl: String, appendExistingPath: Boolean = true) {
        checkPlayerState()
        require(hlsPlaylistParserFactory != null)
        hlsPlaylistParserFactory?.setCustomBaseUri(baseUrl, appendExistingPath)
    }

    /**
     * Starts a coroutine that periodically reports the playback position while the player is playing.
     *
     * @param forceUpdate A flag indicating whether to restart the updates even if they are already running.
     */
    private fun startPositionUpdates(forceUpdate: Boolean = false) {
        // Only one update loop runs unless forceUpdate restarts it.
        if (positionUpdateJob != null && !forceUpdate) {
            return
        }
        positionUpdateJob?.cancel()
        positionUpdateJob = exoScope?.launch {
            // Runs on the Exo thread, so onPlayerPositionChanged is called there, not on Main.
            // While playing it reports every 50 ms, about 20 times a second. Otherwise it yields
            // so other Exo-thread work can run between checks.
            while (isActive) {
                if (isPlaying()) {
                    listener?.onPlayerPositionChanged(
                        currentPosition = getCurrentPosition(),
                        bufferedPosition = getBufferedPosition(),
                        duration = getDuration(),
                        positionPercentage = (getCurrentPosition().toDouble() / getDuration()) * 100
                    )
                    delay(50)
                } else {
                    yield()
                }
            }
        }
    }

    /**
     * Stops the ongoing position updates coroutine.
     */
    internal fun stopPositionUpdates() {
        // Clearing the job lets the next STATE_READY start a new loop.
        positionUpdateJob?.cancel()
        positionUpdateJob = null
    }
}
