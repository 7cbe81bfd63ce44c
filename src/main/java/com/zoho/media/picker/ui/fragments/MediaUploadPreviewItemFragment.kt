/*
 * Shows one picked file on a page of the upload preview: images load through Glide into a zoomable
 * view, and videos play through one player controller kept on MediaUploadPreviewAdapter's
 * companion and shared by all pages, with an optional trimmer. newInstance puts the file path and
 * PickerOptions into the arguments, onCreate reads them, and onViewCreated calls initMedia, which
 * picks the image or video branch from the file's MIME type and then sets initialized. After that,
 * onResume only rebinds the shared player to this page's TextureView, so the page that resumes
 * takes the player over. Trimmer selections go into the activity-scoped GalleryViewModel's
 * videoClipTimeMap, keyed by file path, and are restored whenever the player is rebound. onPause
 * pauses the shared player and rewinds it to the start.
 */
package com.zoho.media.picker.ui.fragments

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log.getStackTraceString
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.zoho.media.R
import com.zoho.media.ZohoMedia
import com.zoho.media.databinding.ItemMediaUploadPreviewBinding
import com.zoho.media.ktx.applyRoundedCorner
import com.zoho.media.ktx.dp
import com.zoho.media.ktx.getFormattedMediaDuration
import com.zoho.media.ktx.mediaCoroutineScope
import com.zoho.media.picker.PickerOptions
import com.zoho.media.picker.VideoClipTime
import com.zoho.media.picker.ui.adapters.MediaUploadPreviewAdapter
import com.zoho.media.picker.ui.viewmodels.GalleryViewModel
import com.zoho.media.player.MediaPlayerController
import com.zoho.media.transcoding.MediaCompression
import com.zoho.media.transcoding.asMediaFile
import com.zoho.media.transcoding.getVideoTrimmerThumbnail
import com.zoho.media.transcoding.mimeType
import com.zoho.media.transcoding.saveToFile
import com.zoho.media.utils.logE
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MediaUploadPreviewItemFragment : Fragment() {

    internal companion object {
        /**
         * Holds a file system path rather than a content URI, because it is later passed to
         * File(...) and to MediaMetadataRetriever.setDataSource.
         */
        const val ARGUMENT_FILE_URI = "file_uri"
        private const val ARGUMENT_PICKER_OPTIONS = "picker_options"

        /**
         * Values go into the arguments Bundle, so they come back when the framework recreates the
         * fragment through its no-argument constructor.
         */
        fun newInstance(
            fileUri: String, pickerOptions: PickerOptions
        ): MediaUploadPreviewItemFragment {
            val args = Bundle()
            args.putString(ARGUMENT_FILE_URI, fileUri)
            args.putParcelable(ARGUMENT_PICKER_OPTIONS, pickerOptions)
            val fragment = MediaUploadPreviewItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the activity, so every preview page in the same activity shares one instance and
     * its clip and mute maps.
     */
    private lateinit var viewModel: GalleryViewModel
    private lateinit var fileUri: String
    private lateinit var binding: ItemMediaUploadPreviewBinding
    /**
     * The pending hide of trimTimerText, kept so that a newer selection can cancel it before
     * posting its own.
     */
    private var hideTimerRunnable: Runnable? = null
    private lateinit var pickerOptions: PickerOptions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = requireActivity().let {
            ViewModelProvider(it).get(GalleryViewModel::class.java)
        }
        pickerOptions =
            requireArguments().getParcelable(ARGUMENT_PICKER_OPTIONS) ?: return
        fileUri = requireArguments().getString(ARGUMENT_FILE_URI) ?: return
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ItemMediaUploadPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loader.indeterminateTintList =
            ColorStateList.valueOf(ZohoMedia.mediaHandler?.getAccentColor() ?: Color.WHITE)
        // Stays hidden until the player reports ready in onReady.
        binding.imageViewPlayButton.visibility = GONE
        initMedia()
    }

    /**
     * On the first resume initMedia has already run from onViewCreated, so this goes to
     * initMediaPlayer. That reloads the shared controller into this page's views, and it returns
     * at once for files that are not videos.
     */
    override fun onResume() {
        super.onResume()
        binding.imageViewPlayButton.visibility = GONE
        if (!initialized) initMedia()
        else initMediaPlayer()
    }

    /**
     * Set at the end of initMedia and cleared only in onDestroy. onViewCreated calls initMedia
     * whatever its value, so it only chooses onResume's path, and several calls below also pass it
     * as their Boolean argument.
     */
    private var initialized = false

    /**
     * A file whose MIME type is neither image nor video leaves every view as the layout inflated
     * it, and it still marks the page initialized.
     */
    private fun initMedia() {
        val context = requireContext()
        val file = File(fileUri)
        val fileMimeType = file.mimeType
        if (fileMimeType?.contains("image", initialized) == true) {
            binding.imageViewZoomable.visibility = VISIBLE
            binding.videoParent.visibility = GONE
            binding.imageViewPlayButton.visibility = GONE
            binding.videoTrimmerView.visibility = GONE
            binding.trimTimerText.visibility = GONE

            // RESOURCE stores the decoded and transformed result on disk, and the memory cache
            // stays enabled.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)

            binding.loader.visibility = View.VISIBLE
            // The signature keys the cache on the file's modification time, so a file rewritten at
            // the same path gets a new key and the old cached image is not reused. thumbnail(0.1f)
            // shows a tenth-size version first while the full image loads.
            Glide.with(context).load(file)
                .signature(ObjectKey(file.lastModified()))
                .thumbnail(0.1f).apply(requestOptions)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves Glide's default handling in place, so the error or
                    // final drawable still reaches the target; both callbacks only hide the
                    // loader.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.loader.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.loader.visibility = View.GONE
                        return false
                    }
                })
                .into(binding.imageViewZoomable)
        } else if (fileMimeType?.contains("video") == true) {
            // This flag decides whether the trimmer is shown here, whether initMediaPlayer
            // installs selection handling, and whether playback progress is drawn on the trimmer.
            val videoEditingEnabled = pickerOptions.mediaEditingOptions.allowVideoEditing
            binding.videoParent.visibility = VISIBLE
            binding.imageViewZoomable.visibility = GONE

            binding.imageViewPlayButton.applyRoundedCorner(
                radius = 28.dp,
                backgroundColor = ContextCompat.getColor(context, R.color.media_preview_play_button_bg)
            )

            if (videoEditingEnabled) {
                binding.videoTrimmerView.visibility = VISIBLE
                binding.videoTrimmerView.setSelectionDuration(
                    pickerOptions.mediaEditingOptions.videoTrimMinDurationMs,
                    pickerOptions.mediaEditingOptions.videoTrimMaxDurationMs
                )
                binding.videoTrimmerView.showProgressBar(false)
                binding.trimTimerText.applyRoundedCorner(
                    radius = 16.dp,
                    backgroundColor = ContextCompat.getColor(context, R.color.media_camera_recording_time_bg)
                )

                binding.videoTrimmerView.background = null

                // Posting defers the work until after layout, so the trimmer's measured width is
                // known when generateTrimmerThumbnail sizes the thumbnail strip.
                binding.videoTrimmerView.post {
                    loadTrimmerBackground(file)
                }

                // The duration is read on the main thread. METADATA_KEY_DURATION is a string in
                // milliseconds, and a missing value becomes 0. The retriever is released in
                // finally even when parsing fails, and any failure is only logged.
                runCatching {
                    val metaDataRetriever = MediaMetadataRetriever()
                    try {
                        metaDataRetriever.setDataSource(this.fileUri)
                        val videoDuration =
                            metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                ?.toLong() ?: 0L
                        binding.videoTrimmerView.setTotalDuration(videoDuration)
                    } finally {
                        metaDataRetriever.release()
                    }
                }.onFailure {
                    logE("Cannot get video duration | exception: ${getStackTraceString(it)}")
                }
            } else {
                binding.videoTrimmerView.visibility = GONE
            }

            // Runs on every video initMedia. On first display onResume calls initMediaPlayer
            // again, because initialized is already true by then.
            initMediaPlayer()
        }
        initialized = true
    }

    /**
     * Runs on the IO dispatcher. A cached strip in cacheDir/video_trimmer_thumbs is decoded and
     * posted to the trimmer. Without one, a new strip is generated and saved there. Any exception
     * falls back to generating a strip without saving it.
     */
    private fun loadTrimmerBackground(file: File) {
        mediaCoroutineScope.launch {
            withContext(Dispatchers.IO) {
                // For example, "clip.mp4" becomes "<path hash>_clip_mp4.jpg".
                val thumbName = Integer.toHexString(file.absolutePath.hashCode()) + "_" +
                    file.name.replace(".", "_") + ".jpg"
                try {
                    // Trimmer thumbnails are cached per video file path
                    val thumbCacheDir =
                        File(requireContext().cacheDir, "video_trimmer_thumbs").apply { mkdirs() }
                    val thumbnailFile = File(thumbCacheDir, thumbName)
                    if (thumbnailFile.exists())
                        // The decoded bitmap is posted so that the trimmer is updated on the UI
                        // thread.
                        loadTrimmerThumbnail(thumbnailFile).let { binding.videoTrimmerView.post { binding.videoTrimmerView.setBackgroundImage(it) } }
                    else {
                        // The callback receives each bitmap the helper delivers, and
                        // generateTrimmerThumbnail also writes it to thumbnailFile.
                        generateTrimmerThumbnail(file, outputFile = thumbnailFile) {
                            binding.videoTrimmerView.setBackgroundImage(it)
                        }
                        // Whenever generation left a file on disk, it is decoded and applied
                        // again.
                        if (thumbnailFile.exists())
                            binding.videoTrimmerView.setBackgroundImage(loadTrimmerThumbnail(thumbnailFile))
                    }
                } catch (error: Exception) {
                    logE("Cannot load trimmer bg thumbnail | exception: ${getStackTraceString(error)}")
                    runCatching {
                        generateTrimmerThumbnail(file) {
                            binding.videoTrimmerView.post {
                                binding.videoTrimmerView.setBackgroundImage(it)
                            }
                        }
                    }.onFailure {
                        logE("Cannot generate trimmer bg thumbnail | exception: ${getStackTraceString(it)}")
                    }
                }
            }
        }
    }

    /**
     * submit().get() blocks until decoding finishes, and Glide rejects that call on the main
     * thread, so callers must run on a background thread such as the IO dispatcher above. The disk
     * cache is skipped because the file itself is already the cache.
     */
    private fun loadTrimmerThumbnail(file: File): Bitmap {
        return Glide.with(requireContext()).asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(file).submit().get()
    }

    /**
     * A missing source file does nothing, and the callback never runs. Each bitmap goes to the
     * callback first and is saved only when outputFile is given.
     */
    private fun generateTrimmerThumbnail(
        file: File,
        outputFile: File? = null,
        onThumbnailUpdate: (Bitmap) -> Unit
    ) {
        if (file.exists()) {
            // The strip is as wide as the trimmer's current width in pixels and 48 dp tall.
            file.asMediaFile().getVideoTrimmerThumbnail(binding.videoTrimmerView.width, 48.dp.intPx) {
                onThumbnailUpdate(it)
                if (outputFile != null) it.saveToFile(outputFile, MediaCompression.HighQuality(MediaCompression.Format.Jpeg))
            }
        }
    }

    /**
     * The MIME check ignores case, so non-video pages never touch the shared controller.
     */
    private fun initMediaPlayer() {
        if (File(fileUri).mimeType?.contains("video", true) != true) return
        runCatching {
            MediaUploadPreviewAdapter.playerController?.stop(initialized)
        }.onFailure {
            logE("Cannot stop video player | exception: ${it.message}")
        }
        // The controller is created on the first video page and stored on the adapter's companion,
        // so later pages reuse it instead of creating their own.
        val playerController = MediaUploadPreviewAdapter.playerController ?: MediaPlayerController(
            requireContext()
        ).also {
            MediaUploadPreviewAdapter.playerController = it
        }
        playerController.videoTextureView = binding.textureViewVideo
        var screenPausedPosition = 0L

        binding.loader.visibility = View.VISIBLE
        // The media loads paused, and playback starts only when the play button is tapped. The
        // button appears once onReady fires.
        playerController.initMedia(Uri.parse(fileUri), playWhenReady = false)
        binding.videoParent.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        // If play throws, the media is reloaded, with playWhenReady following initialized.
        binding.imageViewPlayButton.setOnClickListener { playButton ->
            playButton.visibility = GONE
            runCatching {
                playerController.play()
            }.onFailure {
                logE("Cannot play video | exception: ${it.message}")
                playerController.initMedia(Uri.parse(fileUri), playWhenReady = initialized)
            }
        }
        // Tapping the video area pauses playback, and the listener's onPause then shows the play
        // button again.
        binding.videoParent.setOnClickListener {
            runCatching {
                playerController.pause()
            }.onFailure {
                logE("Cannot pause video | exception: ${it.message}")
            }
        }
        if (pickerOptions.mediaEditingOptions.allowVideoEditing) {
            // Every selection change stops playback, saves the range under this file's path and
            // limits the player to it, so the next play starts inside the clip. The start-end
            // label is then shown.
            binding.videoTrimmerView.onSelectionChanged { start, end ->
                runCatching {
                    playerController.stop()
                    screenPausedPosition = start.toLong()
                    viewModel.videoClipTimeMap[fileUri] = VideoClipTime(start.toLong(), end.toLong())
                    playerController.setVideoClipPositions(start.toLong(), end.toLong())
                }.onFailure {
                    logE("Cannot set clip time | exception: ${it.message}")
                }
                binding.trimTimerText.setTrimTimerText(
                    start.toLong(),
                    end.toLong()
                )
            }
            // Restores a range saved earlier, for example before the page was recreated, on both
            // the trimmer and the player. The player range is set here directly, not left to
            // onSelectionChanged.
            viewModel.videoClipTimeMap[fileUri]?.let {
                binding.videoTrimmerView.setSelection(
                    it.startTime,
                    it.endTime
                )
                runCatching {
                    playerController.stop()
                    playerController.setVideoClipPositions(it.startTime, it.endTime)
                }.onFailure {
                    logE("Cannot set clip time(2) | exception: ${it.message}")
                }
            }
        }
        // The listener is replaced on every rebind, so callbacks always update the views of the
        // page that bound the player last.
        playerController.listener = object : MediaPlayerController.MediaPlayerListener {

            override fun onReady() {
                binding.loader.visibility = GONE
                binding.imageViewPlayButton.visibility = VISIBLE
                // The mute flag is read again from the shared audioMuteMap here and on every
                // position tick, so a change to the map reaches the player while it plays.
                playerController.mute(viewModel.audioMuteMap[fileUri] == initialized)
            }

            override fun onPause() {
                binding.imageViewPlayButton.visibility = VISIBLE
            }

            override fun onEnded() {
                binding.imageViewPlayButton.visibility = VISIBLE
                binding.videoTrimmerView.showProgressBar(false)
            }

            override fun onVideoSizeChanged(
                videoWidth: Int, videoHeight: Int, unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // The ratio is display width over height. For example, 1440x1080 with a pixel
                // ratio of 1.333 gives 1920/1080, about 1.78.
                binding.videoParent.setAspectRatio(videoWidth * pixelWidthHeightRatio / videoHeight)
                binding.videoParent.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }

            override fun onPlayerPositionChanged(
                currentPosition: Long,
                bufferedPosition: Long,
                duration: Long,
                positionPercentage: Double
            ) {
                // The progress marker moves only during playback and only when the trimmer is
                // shown. The update is posted to the trimmer's UI thread.
                if (playerController.isPlaying() && pickerOptions.mediaEditingOptions.allowVideoEditing) {
                    binding.videoTrimmerView.post {
                        binding.videoTrimmerView.showProgressBar(true)
                        binding.videoTrimmerView.setVideoCurrentPosition(currentPosition)
                    }
                }
                playerController.mute(viewModel.audioMuteMap[fileUri] == initialized)
            }

            override fun onError(error: Exception) {
                binding.loader.visibility = GONE
                logE("On Player error | exception: ${getStackTraceString(error)}")
            }
        }
    }

    /**
     * This acts on the shared controller whichever page loaded it last. The rewind to 0 means a
     * revisited video starts from the beginning.
     */
    override fun onPause() {
        super.onPause()
        runCatching {
            MediaUploadPreviewAdapter.playerController?.pause()
            MediaUploadPreviewAdapter.playerController?.seekTo(0)
        }.onFailure {
            logE("Cannot pause video player | exception: ${getStackTraceString(it)}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        initialized = false
    }

    /**
     * The label reads "start - end", with each value formatted by getFormattedMediaDuration from
     * its string form. Removing the old runnable before posting a new one keeps the label visible
     * for 3000 ms after the latest change.
     */
    private fun TextView.setTrimTimerText(startPosition: Long, endPosition: Long) {
        text =
            "${getFormattedMediaDuration(startPosition.toString())} - ${
                getFormattedMediaDuration(endPosition.toString())
            }"
        visibility = VISIBLE
        removeCallbacks(hideTimerRunnable)
        hideTimerRunnable = Runnable { visibility = GONE }
        postDelayed(hideTimerRunnable, 3000L)
    }
}
