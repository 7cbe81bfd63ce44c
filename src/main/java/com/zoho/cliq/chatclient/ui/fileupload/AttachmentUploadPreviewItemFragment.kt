/*
 * Shows one attachment chosen for upload as a preview page. The attachment arrives as a parcelable
 * argument, and its MIME type picks one of three paths: video or audio through a shared player, an
 * image through Glide, or a card with the file's details. Each path hides the views that the other
 * paths use. onViewCreated binds the views and calls initMedia. onResume rebuilds the preview once
 * isInitialized has been cleared, and otherwise only rebinds the player. The MediaPlayerController
 * is a single static field on AttachmentUploadPreviewAdapter, so the page that last ran
 * initMediaPlayer owns its texture view and its listener.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.attachments.model.AttachmentUploadData
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.applyRoundedCorner
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.invisible
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.media.player.MediaPlayerController
import com.zoho.wms.common.CommonUtil

import java.io.File
import java.util.Locale

class AttachmentUploadPreviewItemFragment : Fragment() {
    companion object {
        const val ARGUMENT_FILE_URI = "file_uri"
        /**
         * The key stores the whole AttachmentUploadData parcelable, not just a URI, and
         * onViewCreated reads it back under the same key.
         */
        fun newInstance(attachment: AttachmentUploadData): AttachmentUploadPreviewItemFragment {
            return AttachmentUploadPreviewItemFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_FILE_URI to attachment
                )
            }
        }
    }

    private lateinit var imageView: SubsamplingScaleImageView
    private lateinit var gifImageview: ImageView
    private lateinit var commentLayout: LinearLayout

    private lateinit var previewfileview: RelativeLayout
    private lateinit var filemimeview: TextView
    private lateinit var filename: TextView
    private lateinit var filesize: TextView
    /**
     * Stays null when no attachment argument was given. imageFilePreview and filePreview return
     * early on null.
     */
    private var mediaFile: File? = null
    private lateinit var progressBar: ProgressBar
    private var attachment: AttachmentUploadData? = null
    /**
     * Set true only at the end of initMedia, after a MIME type resolved. onDestroyView and
     * onDestroy clear it, so the next onResume rebuilds the preview on the new views.
     */
    private var isInitialized: Boolean = false

    private lateinit var previewPlayButton: ImageView
    private lateinit var previewVideoContainer: AspectRatioFrameLayout
    private lateinit var previewVideoTexture: TextureView
    private lateinit var audioIcon: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_attachment_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageView = view.findViewById(R.id.preview_image)
        gifImageview = view.findViewById(R.id.gif_imageview)
        // Lets the user zoom a still image in to eight times its fitted scale.
        imageView.maxScale = 8f
        progressBar = view.findViewById(R.id.progressBar)
        commentLayout = view.findViewById(R.id.previewlayout)
        commentLayout.hide()

        previewfileview = view.findViewById(R.id.preview_file) as RelativeLayout
        filemimeview = view.findViewById(R.id.preview_file_ext) as TextView
        filename = view.findViewById(R.id.preview_file_name) as TextView
        filesize = view.findViewById(R.id.preview_file_size) as TextView

        previewPlayButton = view.findViewById(R.id.preview_play_button)
        previewVideoContainer = view.findViewById(R.id.preview_video_container)
        previewVideoTexture = view.findViewById(R.id.preview_video_texture)
        audioIcon = view.findViewById(R.id.preview_audio_icon)

        // With no argument, attachment and mediaFile stay null and isInitialized stays false, so
        // every onResume runs initMedia again.
        val attachment = arguments?.getParcelable<AttachmentUploadData?>(ARGUMENT_FILE_URI)
        if (attachment == null) {
            return
        }
        this.attachment = attachment
        mediaFile = File(attachment.uri)
        initMedia()
    }

    override fun onPause() {
        super.onPause()
        // The controller is shared by every page, so it is paused whenever this page leaves the
        // foreground.
        if (AttachmentUploadPreviewAdapter.mediaPlayerController != null) {
            AttachmentUploadPreviewAdapter.mediaPlayerController?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // On a fresh view, initMedia has usually already run in onViewCreated, so this takes the
        // else branch. For video or audio, initMediaPlayer then runs a second time and binds the
        // shared controller to this page's texture again.
        if (isInitialized.not()) {
            initMedia()
        } else {
            initMediaPlayer()
        }
    }

    override fun onDestroyView() {
        // Cleared before the views go away, so onResume on a recreated view runs initMedia rather
        // than only rebinding the player to stale views.
        isInitialized = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        isInitialized = false
    }

    private fun imageFilePreview(mimeType: String, mediaFile: File?) {
        if (mediaFile == null){
            return
        }
        previewfileview.hide()
        previewPlayButton.hide()
        previewVideoContainer.hide()
        previewVideoTexture.hide()
        audioIcon.hide()

        // Case-insensitive match, so "image/GIF" also counts. GIFs go to the plain ImageView,
        // while other images reach the zoomable view only as a single bitmap.
        if (mimeType.lowercase(Locale.getDefault()).contains("gif")) {
            gifImageview.show()
            imageView.hide()
            // Disk caching is off for the local file, but memory caching stays on. thumbnail(0.1f)
            // first loads a version at a tenth of the size.
            val requestOptions = RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .dontAnimate()

            Glide.with(gifImageview.context)
                .load(mediaFile)
                .thumbnail(0.1f)
                .apply(requestOptions)
                .into(gifImageview)
        } else {
            gifImageview.hide()
            imageView.show()
            // Overriding to the device size keeps Glide from decoding a large photo at full
            // resolution before handing it to the zoomable view.
            val screenWidth: Int = DeviceConfig.deviceWidth
            val screenHeight: Int = DeviceConfig.deviceHeight
            val requestOptions = RequestOptions()
                .override(screenWidth, screenHeight)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .dontAnimate()
            // Only the still-image path shows the spinner, and the bitmap or failure callback hides
            // it. The other paths hide it right away.
            progressBar.visibility = View.VISIBLE
            // Because of the thumbnail request, onResourceReady can fire first with the small
            // bitmap and then again with the full one, and each call replaces the image.
            Glide.with(imageView.context)
                .asBitmap()
                .load(mediaFile)
                .thumbnail(0.1f)
                .apply(requestOptions)
                .into(object : CustomTarget<Bitmap>() {
                    // Nothing is released here, so the zoomable view keeps the bitmap it was last
                    // given.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        progressBar.visibility = View.GONE
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        progressBar.visibility = View.GONE
                        imageView.setImage(ImageSource.cachedBitmap(resource))
                    }
                })
        }
    }

    /**
     * In the video branch, the texture view's visibility is left as it already is. Both branches
     * end by binding the shared player to this page.
     */
    private fun videoOrAudioFilePreview(isAudio: Boolean) {
        if (isAudio) {
            audioIcon.show()
            previewVideoContainer.hide()
            previewVideoTexture.hide()
        } else {
            audioIcon.hide()
            previewVideoContainer.show()
        }
        imageView.hide()
        previewfileview.hide()
        previewPlayButton.apply {
            show()
            // A 30 dp radius on the faded-black background gives the play button a dark rounded
            // backdrop over the media.
            applyRoundedCorner(
                radius = 30.dp,
                backgroundColor = ContextCompat.getColor(
                    context,
                    R.color.cliq_fadedBlack,
                )
            )
        }
        initMediaPlayer()
    }

    private fun filePreview(mediaFile: File?) {
        if (mediaFile == null){
            return
        }
        imageView.hide()
        previewPlayButton.hide()
        previewVideoContainer.hide()
        previewVideoTexture.hide()
        audioIcon.hide()
        previewfileview.show()

        val fileExtension = ImageUtils.getFileExtension(mediaFile.name)

        // The label is set only for a trimmed extension of one to four characters: "pdf" is shown,
        // "markdown" is not, and the label then keeps its layout text. The untrimmed extension is
        // what gets displayed.
        if (fileExtension!= null && fileExtension.trim().isNotEmpty() && fileExtension.trim().length <= 4) {
            filemimeview.text = fileExtension
        }
        filename.text = mediaFile.name
        val memSize = CommonUtil.getMemSize(mediaFile.length())
        // The size text is set only when CommonUtil returns something, and it is wrapped in
        // parentheses.
        if (!memSize.isNullOrEmpty()) {
            filesize.text = "($memSize)"
        }
    }

    /**
     * Returns before setting isInitialized when no MIME type resolves, so each later onResume
     * retries. Video and audio are checked before images, and only the image path leaves the
     * spinner visible.
     */
    private fun initMedia() {
        val mimeType = AttachmentUtil.getMimeType(requireContext(), mediaFile) ?: return
        val isAudio = AttachmentUtil.isAudio(mimeType)
        val isVideo = AttachmentUtil.isVideo(mimeType)
        if (isVideo || isAudio) {
            progressBar.visibility = View.GONE
            videoOrAudioFilePreview(isAudio)
        } else if (AttachmentUtil.isImage(mimeType)) {
            imageFilePreview(mimeType, mediaFile)
        } else {
            progressBar.visibility = View.GONE
            filePreview(mediaFile)
        }
        isInitialized = true
    }

    /**
     * Reuses the shared controller or creates one, points it at this page's texture, and loads the
     * file again. Replacing the listener means only the most recently bound page receives playback
     * callbacks.
     */
    private fun initMediaPlayer() {
        val mimeType = AttachmentUtil.getMimeType(requireContext(), mediaFile)
        if (mimeType != null && (AttachmentUtil.isVideo(mimeType) || AttachmentUtil.isAudio(mimeType))) {
            AttachmentUploadPreviewAdapter.mediaPlayerController = AttachmentUploadPreviewAdapter.mediaPlayerController
                ?: MediaPlayerController(requireContext())

            AttachmentUploadPreviewAdapter.mediaPlayerController?.videoTextureView = previewVideoTexture
            AttachmentUploadPreviewAdapter.mediaPlayerController?.initMedia(
                Uri.fromFile(mediaFile!!), null, mapOf(), false, 0, 0
            )

            // Toggles playback on the shared controller. The listener below swaps the icon to
            // match.
            previewPlayButton.setOnClickListener {
                if (AttachmentUploadPreviewAdapter.mediaPlayerController!!.isPlaying()) {
                    AttachmentUploadPreviewAdapter.mediaPlayerController!!.pause()
                } else {
                    AttachmentUploadPreviewAdapter.mediaPlayerController!!.play()
                }
            }
            // While playing, a tap on the video shows or hides the button, using invisible so the
            // layout does not shift. While paused or stopped, a tap always shows it.
            previewVideoTexture.setOnClickListener {
                if (AttachmentUploadPreviewAdapter.mediaPlayerController!!.isPlaying()) {
                    if (previewPlayButton.visibility == View.VISIBLE) {
                        previewPlayButton.invisible()
                    } else {
                        previewPlayButton.show()
                    }
                } else {
                    previewPlayButton.show()
                }
            }
            // Starts with the play icon, because the media was just loaded and is not playing.
            previewPlayButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)

            // The screen is kept awake only while playing, and every stop, pause or end clears the
            // flag. The isAdded checks matter because the shared controller can call back after
            // this fragment is detached, when requireActivity would throw.
            AttachmentUploadPreviewAdapter.mediaPlayerController?.listener = (object : MediaPlayerController.MediaPlayerListener{
                override fun onStop() {
                    if (isAdded) {
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        previewPlayButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                    }
                }

                override fun onPause() {
                    if (isAdded) {
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        previewPlayButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                    }
                }

                override fun onReady() {}

                override fun onPlay() {
                    if (isAdded) {
                        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        previewPlayButton.setImageResource(R.drawable.cliq_baseline_pause_24)
                    }
                }

                override fun onEnded() {
                    if (isAdded) {
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        previewPlayButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                    }
                }

                override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                    // Width is scaled by the pixel ratio before dividing. For example, 1920×1080
                    // with a ratio of 1.0 gives about 1.78, and 1440×1080 with a ratio of 1.333
                    // gives the same shape.
                    previewVideoContainer.setAspectRatio(videoWidth * pixelWidthHeightRatio / videoHeight)
                }

                override fun onError(error: Exception) {
                    // Playback errors are reported to CliqSdk as non-fatal, and then the
                    // interface's default handling still runs.
                    CliqSdk.setNonFatalException(error)
                    super.onError(error)
                }

                override fun onPlayerPositionChanged(currentPosition: Long, bufferedPosition: Long, duration: Long, positionPercentage: Double) {}

            })
        }
    }
}
