/*
 * Shows one video message full screen with its caption, and first decrypts the attachment when the
 * message carries no uri. onViewCreated reads the VideoMessage and chat id from the arguments,
 * wires the touch, seek and play listeners and renders the caption. It then either starts the
 * player or launches decryption, whose callback later sets videoUri and starts the player. Control
 * visibility lives in a companion MutableStateFlow shared by every instance, and a collector tied
 * to each view lifecycle animates the controls whenever that state changes. Coroutines held in
 * viewAutoHideJob set it to false after a second of playback, and each new one cancels the
 * previous.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioAttributes
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.domain.entities.VideoMessage
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.encryption.DecryptionHelper
import com.zoho.cliq.chatclient.encryption.FileDecryptionCallBack
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.FragmentVideoViewBinding
import com.zoho.cliq.chatclient.ui.ktx.applyRoundedCorner
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.ktx.createPopUpWindow
import com.zoho.cliq.chatclient.ui.ktx.visible
import com.zoho.cliq.chatclient.ui.media.VideoPlaybackSpeed
import com.zoho.cliq.chatclient.ui.media.VideoPlaybackSpeedHelper
import com.zoho.cliq.chatclient.ui.media.getNumericIndicator
import com.zoho.cliq.chatclient.ui.media.ui.CaptionBottomSheetFragment
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.media.player.MediaPlayerController
import com.zoho.wms.common.HttpDataWraper

import java.io.File
import java.util.Hashtable
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Expects VIDEO_DATA, a parcelable VideoMessage, and CHAT_ID in its arguments; onViewCreated
 * throws if either is missing.
 */
class FragmentVideoView : Fragment() {

    /**
     * Obtained through activityViewModels, so it is the instance held by the host activity and not
     * one private to this fragment.
     */
    private val videoViewModel by activityViewModels<VideoPreviewViewModel>()

    /**
     * Recreated by enableAndInitPlayer, which releases the previous one first; stop() and
     * onDestroy release it but leave the reference set.
     */
    internal var playerController: MediaPlayerController? = null
    /**
     * Raw caption text; when it is blank, enableAndInitPlayer hides videoComment.
     */
    private var comment: String = ""
    private lateinit var chatId: String

    /**
     * Serialized mention data, parsed by HttpDataWraper into a Hashtable for MentionsParser; when
     * it is null or empty, no table is passed.
     */
    private var meta: String? = null
    /**
     * Both this and the url below are copied from the message and read again before decryption,
     * which only starts when both are non-null.
     */
    private var encryptedFileName: String? = null
    private var encryptedFileUrl: String? = null

    internal val currentUser = CommonUtil.getCurrentUser()

    /**
     * Starts at Normal in onViewCreated and is reset to Normal each time play() restarts the
     * video.
     */
    private lateinit var currentPlaybackSpeed: VideoPlaybackSpeed

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that can outlive the view reach
     * it through null-safe calls.
     */
    var binding: FragmentVideoViewBinding? = null

    /**
     * Either the message's own uri or, after decryption, a file uri for the decrypted copy;
     * enableAndInitPlayer requires it to be non-null.
     */
    internal var videoUri: Uri? = null
    private lateinit var videoMessage: VideoMessage
    /**
     * While true, neither onViewCreated nor the visibility collector shows the play button; the
     * decryption callbacks clear it on both success and failure.
     */
    internal var isDecryptionOnGoing: Boolean = false
    /**
     * True while the speed popup is open, so that no auto-hide job hides the controls underneath
     * it.
     */
    internal var isPlaybackSpeedPopUpShowing: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        this.binding = FragmentVideoViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments are required; a missing one throws here.
        videoMessage = requireArguments().getParcelable(VIDEO_DATA)!!
        chatId = requireArguments().getString(CHAT_ID)!!

        videoUri = videoMessage.uri
        comment = videoMessage.comment ?: ""
        meta = videoMessage.meta
        encryptedFileUrl = videoMessage.encryptedFileUrl
        encryptedFileName = videoMessage.encryptedFileName
        currentPlaybackSpeed = VideoPlaybackSpeed.Normal

        // With encryption support and no uri, the fragment starts in the decrypting state. The play
        // button stays hidden until that flag is cleared.
        val supportsDecryption = EncryptionHelper.isFileEncryptionSupported(CommonUtil.getCurrentUser()!!)
        if (supportsDecryption && videoUri == null) {
            isDecryptionOnGoing = true
        }

        binding?.apply {
            // Applies the last shared state without animation, so a recreated view matches the
            // current state at once; a null state leaves the layout defaults in place.
            if (controllerVisibilityStateFlow.value != null) {
                val visible = controllerVisibilityStateFlow.value == true
                seekbar.visible(visible)
                currentPositionText.visible(visible)
                duration.visible(visible)
                commentContainer.visible(visible)
                speedControllerParent.visible(visible)
                if (isDecryptionOnGoing) {
                    playButton.visible(false)
                } else {
                    playButton.visible(visible)
                }
            }

            // Collects in the view lifecycle scope, so it stops when the view is destroyed and the
            // captured binding is not used afterward.
            viewLifecycleOwner.lifecycleScope.launch(
                block = viewCreatedJob(
                    binding = binding!!,
                    fragment = this@FragmentVideoView
                )
            )

            // No uri means the file must first be decrypted, so only the spinner shows. With a uri,
            // the player starts at once.
            if (videoUri == null) {
                showLoadingState()
            } else {
                enableAndInitPlayer()
            }

            // Tapping while the video plays pauses it and pins the controls visible; tapping while
            // it is paused plays it and schedules the one-second hide.
            playButton.setOnClickListener {
                val controller = playerController ?: return@setOnClickListener
                if (controller.isPlaying()) {
                    controller.pause()
                    viewAutoHideJob?.cancel()
                    // Only a visible, resumed fragment writes the shared state here, because every
                    // instance observes that same flow.
                    if (isVisible && isResumed) {
                        _controllerVisibilityState.value = true
                    }
                } else {
                    controller.play()
                    viewAutoHideJob?.cancel()
                    viewAutoHideJob = lifecycleScope.launch(
                        block = playButtonAutoHide(
                            fragment = this@FragmentVideoView
                        )
                    )
                }
            }

            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                // Progress is in milliseconds, since onPlayerPositionChanged sets max to the
                // duration, so it passes straight to seekTo; a drag reschedules the hide.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        playerController?.seekTo(progress.toLong())
                        viewAutoHideJob?.cancel()
                        viewAutoHideJob = lifecycleScope.launch(
                            block = seekAutoHide(
                                fragment = this@FragmentVideoView
                            )
                        )
                    }
                }

                // Starting a drag cancels any pending hide and tells the view model to keep the
                // overlay shown.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    videoViewModel.updateHideOverlay(false)
                    viewAutoHideJob?.cancel()
                }

                // Ending the drag tells the view model that the overlay may hide again.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    videoViewModel.updateHideOverlay(true)
                    updateUiState(showOverlay = true)
                }
            })
            // This listener and the two below forward each touch action to the view model and
            // return false, so the view's own click and seek handling still runs.
            videoComment.setOnTouchListener { v, event ->
                videoViewModel.onTouchEvent(event.action)
                false
            }

            playButton.setOnTouchListener { v, event ->
                videoViewModel.onTouchEvent(event.action)
                false
            }

            seekbar.setOnTouchListener { v, event ->
                videoViewModel.onTouchEvent(event.action)
                false
            }
            // Tabular digits keep the position text from changing width as it counts.
            currentPositionText.fontFeatureSettings = "tnum"
            playButton.applyRoundedCorner(
                30.dp,
                ContextCompat.getColor(
                    requireActivity(), R.color.cliq_fadedBlack
                )
            )
            // Meta is parsed only when non-empty; otherwise the mentions parser gets no table.
            val hashTable: Hashtable<*, *>? = if (meta.isNullOrEmpty()) null
            else HttpDataWraper.getObject(meta) as Hashtable<*, *>

            // The caption goes through four passes in order: mentions to spans, smiley spans, link
            // formatting and then code-block markdown, each taking the previous output.
            var data: Spanned?
            data = MentionsParser.parseHtmlData(
                currentUser,
                context,
                true,
                comment,
                videoComment,
                false,
                true,
                0,
                false,
                hashTable,
                chatId,
                false
            )
            data = SmileyParser.getInstance().addMessageSmileySpans(videoComment, data)
            val urlFormattedComment = ChatMessageAdapterUtil.formatUrlString(
                currentUser,
                context,
                getAppColor(currentUser),
                data,
                requireActivity().getColor(
                    R.color.cliq_text_Primary1_Dark
                )
            )
            // Gets a new SpannableStringBuilder copy, so urlFormattedComment itself is passed on
            // unchanged.
            data = MarkDownUtil.matchAndReplaceCodeBlock(
                SpannableStringBuilder(
                    urlFormattedComment
                ), false, false
            )

            // The chat link movement method makes links and mentions in the caption respond to
            // taps.
            videoComment.movementMethod = ChatLinkMovementMethod.newInstance(
                activity, currentUser
            )
            videoComment.text = data
            // Toggles the shared state, and a null state counts as shown, so null becomes false;
            // when the toggle shows the controls during playback, a new hide is scheduled.
            videoContainer.setOnClickListener {
                viewAutoHideJob?.cancel()
                _controllerVisibilityState.value = !(_controllerVisibilityState.value ?: true)
                if (_controllerVisibilityState.value == true && playerController?.isPlaying() == true) {
                    viewAutoHideJob?.cancel()
                    viewAutoHideJob = lifecycleScope.launch(
                        block = videoContainerAutoHide(
                            fragment = this@FragmentVideoView
                        )
                    )
                }
            }

            // The listener receives the caption before code-block markdown is applied
            videoComment.viewTreeObserver.addOnGlobalLayoutListener(
                CommentLayoutListener(
                    binding = binding!!,
                    fragment = this@FragmentVideoView,
                    comment = urlFormattedComment
                )
            )
        }

        // Decryption starts only after the view is built, so the loading state is already on
        // screen; it needs both the encrypted url and the file name.
        if (videoUri == null && supportsDecryption) {
            encryptedFileUrl = videoMessage.encryptedFileUrl
            encryptedFileName = videoMessage.encryptedFileName
            if (encryptedFileUrl != null && encryptedFileName != null) {
                decryptVideo(chatId, encryptedFileUrl!!, encryptedFileName!!)
            }
        }
    }

    /**
     * False when no player exists yet, for example while decryption runs.
     */
    fun isPlaying(): Boolean {
        return playerController?.isPlaying() ?: false
    }


    /**
     * Shown through childFragmentManager, so the sheet belongs to this fragment.
     */
    internal fun openBottomSheet(comment: Spannable) {
        val bottomSheetFragment = CaptionBottomSheetFragment.getInstance(comment = comment)
        bottomSheetFragment.show(childFragmentManager,null)
    }

    fun updateUiState(showOverlay: Boolean) {
    }

    /**
     * On the IO dispatcher, resolves the cached encrypted attachment and a temporary decrypted
     * path, then copies with decryption into that path. The callback reports back to this
     * fragment; nothing is copied when the encrypted file is not in the cache.
     */
    private fun decryptVideo(
        chatId: String, fileUrl: String, fileName: String
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val encryptedFile = ImageUtils.fileCache.getEncryptedAttachmentsFile(
                currentUser, chatId, fileUrl, fileName
            )
            val decryptedFile = ImageUtils.fileCache.getTempDecryptedChatFile(
                currentUser, chatId, fileUrl, fileName

            )
            // A leftover decrypted file is removed so the copy writes a fresh file.
            if (decryptedFile.exists()) {
                decryptedFile.delete()
            }
            if (encryptedFile.exists()) {
                DecryptionHelper.copyTo(
                    encryptedFile, decryptedFile, DecryptVideoCallBack(
                        fragment = this@FragmentVideoView, decryptedFile = decryptedFile
                    )
                )
            }
        }
    }

    /**
     * Hides the spinner, replaces any player with a new one bound to videoUri and the texture
     * view, and starts playback. It then wires the speed control and the player listener. Requires
     * a non-null videoUri and should run while the binding exists.
     */
    fun enableAndInitPlayer() {
        binding?.apply {
            progressBar.visibility = View.GONE

            // Releasing the previous player keeps at most one alive if this runs more than once.
            playerController?.release()
            playerController = MediaPlayerController(requireContext())
            playerController?.initMedia(videoUri!!, null, mapOf(), false)
            playerController?.videoTextureView = videoTexture
            playerController?.play()

            // Auto-hide after 1 second if playing
            viewAutoHideJob?.cancel()
            viewAutoHideJob = lifecycleScope.launch {
                delay(1000)
                // yield is a cancellation point after the delay, so a job cancelled at that moment
                // does not hide the controls.
                yield()
                if (playerController?.isPlaying() == true && isVisible && !isPlaybackSpeedPopUpShowing) {
                    _controllerVisibilityState.value = false
                }
            }

            // The audio attributes mark the stream as movie media, and handling for audio becoming
            // noisy is turned on as well.
            playerController?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .setUsage(C.USAGE_MEDIA).build()
            )
            playerController?.setHandleAudioBecomingNoisy(true)
            videoComment.visibility = if (comment.isBlank()) View.GONE else View.VISIBLE
            speedControllerText.text =
                currentPlaybackSpeed.getNumericIndicator(CliqSdk.getAppContext())
            ViewUtil.setFont(currentUser, speedControllerText, FontUtil.getTypeface("Roboto-Medium"))
            speedControllerParent.applyRoundedCorner(
                8.dp,
                CliqSdk.getAppContext().getColor(R.color.cliq_dullBlack),
                1.dp,
                CliqSdk.getAppContext().getColor(R.color.cliq_surface_LineGrey_Dark),
                true
            )

            // Each tap builds a new popup that shows the current speed. The selection lambda
            // captures popUp before it is assigned, which is why popUp is a nullable var.
            binding?.speedControllerParent?.setOnClickListener {
                var popUp: PopupWindow? = null
                val popUpView =
                    VideoPlaybackSpeedHelper.createVideoPaybackSpeedPopUpView(
                        context = CliqSdk.getAppContext(),
                        currentSelectedSpeed = currentPlaybackSpeed
                    ) { onPlayBackSpeedChanged(it, true, popUp) }

                // Measured unconstrained first so its size is known when offsetting the popup.
                popUpView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                popUp =
                    speedControllerParent.context.createPopUpWindow(
                        popUpView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewUtil.getAttributeColor(popUpView.context, R.attr.cliq_surface_White3)
                    )
                popUp?.overlapAnchor = true
                popUp?.setOnDismissListener { playBackSpeedPopupHidden() }
                val margin = ViewUtil.dpToPx(8)
                // The offsets are the negated measured size minus the margin; for a 120x200 px
                // popup and a 24 px margin they are -144 and -224.
                popUp?.showAsDropDown(
                    speedControllerParent,
                    -popUpView.measuredWidth - margin,
                    (-popUpView.measuredHeight) - margin,
                    Gravity.TOP or Gravity.END,
                )
                // Marked as shown after it is displayed; the dismiss listener clears the flag and
                // schedules a hide.
                playBackSpeedPopupShown()
            }

            // The overload with parameters builds the listener that mirrors player events onto the
            // views.
            playerController?.listener = enableAndInitPlayer(
                binding = binding!!, fragment = this@FragmentVideoView
            )
        }
    }

    /**
     * Applies the speed to the player and stores it. With manipulateUi, the label slides down and
     * fades out over 150 ms, then comes back from above with the new text; otherwise the text
     * changes at once. Any popup passed in is dismissed.
     */
    private fun onPlayBackSpeedChanged(
        speed: VideoPlaybackSpeed, manipulateUi: Boolean, popUp: PopupWindow?
    ) {
        playerController?.setPlaybackSpeed(speed.value)
        currentPlaybackSpeed = speed
        binding?.apply {
            val textView = binding!!.speedControllerText
            val newSpeedIndicator =
                speed.getNumericIndicator(CliqSdk.getAppContext())
            with(textView) {
                if (manipulateUi) {
                    animate().translationY(height.toFloat()).alpha(0f).setDuration(150)
                        .withEndAction {
                            // Jumping to minus height before the second animation makes the new
                            // text drop in from above.
                            translationY = -height.toFloat()
                            setText(newSpeedIndicator)
                            animate().translationY(0f).alpha(1f).setDuration(150).start()
                        }.start()
                } else {
                    setText(newSpeedIndicator)
                }
            }
            popUp?.dismiss()
        }
    }

    /**
     * Cancels any pending hide and stops listening for preview taps until onResume registers
     * again.
     */
    override fun onPause() {
        super.onPause()
        viewAutoHideJob?.cancel()
        playerController?.pause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mediapreviewreceiver)
    }

    /**
     * Registered only while resumed, for the mediapreview action.
     */
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mediapreviewreceiver, IntentFilter("mediapreview"))
    }

    /**
     * Cancels any pending hide, then rewinds, stops and releases the player; the reference stays
     * set.
     */
    fun stop() {
        viewAutoHideJob?.cancel()
        playerController?.seekTo(0)
        playerController?.stop()
        playerController?.release()
    }

    /**
     * Runs only when a player exists and is not playing. Restarts from the beginning at normal
     * speed and applies the shared control state to the views without animation, and if the
     * controls are shown, schedules their hide.
     */
    fun play() {
        if (playerController != null && playerController?.isPlaying() == false) {
            playerController?.seekTo(0)
            onPlayBackSpeedChanged(
                speed = VideoPlaybackSpeed.Normal,
                manipulateUi = false,
                popUp = null
            )
            playerController?.play()

            var showControllers = _controllerVisibilityState.value == true

            binding?.seekbar?.visible(showControllers)
            binding?.currentPositionText?.visible(showControllers)
            binding?.duration?.visible(showControllers)
            binding?.playButton?.visible(showControllers)
            binding?.commentContainer?.visible(showControllers)
            binding?.speedControllerParent?.visible(showControllers)
            binding?.bottomActionsBg?.visible(showControllers)

            // Auto-hide the controllers after 1 second
            if (showControllers) {
                viewAutoHideJob?.cancel()
                viewAutoHideJob = lifecycleScope.launch {
                    delay(1000)
                    yield()
                    if (!isPlaybackSpeedPopUpShowing) {
                        Log.e("USERR", "play:A ", )
                        _controllerVisibilityState.value = false
                    }
                }
            }
        }
    }

    /**
     * The player is released when the fragment is destroyed, not in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewAutoHideJob?.cancel()
        playerController?.stop()
        playerController?.release()
    }

    /**
     * One instance per fragment, so onPause unregisters the same receiver that onResume
     * registered.
     */
    private val mediapreviewreceiver: BroadcastReceiver = MediapreviewReceiver()

    /**
     * Holds the single pending auto-hide coroutine; every scheduler cancels it before replacing
     * it.
     */
    var viewAutoHideJob: Job? = null

    private fun playBackSpeedPopupShown() {
        isPlaybackSpeedPopUpShowing = true
    }

    /**
     * A visible fragment schedules the standard one-second hide once the popup closes.
     */
    private fun playBackSpeedPopupHidden() {
        isPlaybackSpeedPopUpShowing = false
        if (isVisible && !isPlaybackSpeedPopUpShowing) {
            viewAutoHideJob?.cancel()
            viewAutoHideJob = lifecycleScope.launch(
                block = playBackSpeedPopupHiddenJob()
            )
        }

    }

    /**
     * Lets callers check whether the speed popup is open.
     */
    fun getPlayBackPopUpState(): Boolean = isPlaybackSpeedPopUpShowing

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once an hour is reached. For example, 3725000
     * ms gives 1 h, 2 min and 5 s, shown as 01:02:05, while 65000 ms gives 01:05.
     */
    internal fun getFormattedTime(timeInMillis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % TimeUnit.HOURS.toMinutes(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis) % TimeUnit.MINUTES.toSeconds(1)

        // Values under ten get a leading zero, so h equals "00" only when hours is zero.
        val h = if (hours < 10) "0$hours" else hours
        val m = if (minutes < 10) "0$minutes" else minutes
        val s = if (seconds < 10) "0$seconds" else seconds

        return if (h == "00") {
            "$m:$s"
        } else {
            "$h:$m:$s"
        }
    }

    /**
     * Zero before layout or after the view is gone; used as the distance the caption slides.
     */
    fun getBottomActionsBgHeight(): Float {
        return binding?.bottomActionsBg?.height?.toFloat() ?: 0f
    }

    /**
     * Animates translation over 300 ms with a decelerating interpolator.
     */
    private fun translateY(view: View, value: Float) {
        view.animate().translationY(
            value
        ).setDuration(300L).setInterpolator(LinearOutSlowInInterpolator()).start()
    }

    /**
     * Fades alpha to 1 or 0 over 300 ms. At start the view is made visible in both directions so
     * the fade can be seen, and at end or cancel it gets its target visibility, so an interrupted
     * fade still ends in the intended state.
     */
    private fun setVisible(view: View, value: Boolean) {
        view.animate().alpha(
            if (value) 1f else 0f
        ).setDuration(300L).setInterpolator(LinearOutSlowInInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    view.visible(value.not())
                    if (value == true) {
                        view.visible(true)
                    }
                }

                override fun onAnimationEnd(p0: Animator) {
                    if (value == true) {
                        view.visible(true)
                    } else {
                        view.visible(false)
                    }
                }

                override fun onAnimationCancel(p0: Animator) {
                    if (value == true) {
                        view.visible(true)
                    } else {
                        view.visible(false)
                    }
                }

                override fun onAnimationRepeat(p0: Animator) {}
            }).start()
    }

    /**
     * Tints the indeterminate spinner white and hides the play button, position, seek bar,
     * duration and speed control until a player starts.
     */
    private fun showLoadingState() {
        binding?.apply {
            progressBar.indeterminateDrawable.colorFilter =
                PorterDuffColorFilter(
                    requireActivity().color(R.color.cliq_text_PrimaryWhite),
                    PorterDuff.Mode.SRC_IN
                )
            progressBar.visibility = View.VISIBLE
            playButton.visibility = View.GONE
            currentPositionText.visibility = View.GONE
            seekbar.visibility = View.GONE
            duration.visibility = View.GONE
            speedControllerParent.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it lets callbacks that outlive the view detect the missing view through null
        // checks.
        binding = null
    }

    /** Shows or hides the playback controls as the shared controller state changes. */
    private fun viewCreatedJob(
        binding: FragmentVideoViewBinding,
        fragment: FragmentVideoView
    ): suspend CoroutineScope.() -> Unit = {
        controllerVisibilityStateFlow.collect { state ->
            val visible = state ?: return@collect
            // Null states are skipped, so the transient null written by the companion helpers
            // changes nothing on screen.
            with(binding) {
                setVisible(seekbar, visible)
                setVisible(currentPositionText, visible)
                setVisible(duration, visible)
                setVisible(speedControllerParent, visible)
                setVisible(bottomActionsBg, visible)
                // While decryption runs, the play button is left alone so that only the spinner
                // shows.
                if (!fragment.isDecryptionOnGoing) setVisible(playButton, visible)
                // Without the controls the caption slides down into the space they leave.
                translateY(commentContainer, if (visible) 0f else fragment.getBottomActionsBgHeight())
            }
        }
    }

    /** Hides the controls after [AUTO_HIDE_DELAY_MS] if the video still plays and no speed popup is open. */
    private fun autoHideControls(fragment: FragmentVideoView): suspend CoroutineScope.() -> Unit = {
        delay(AUTO_HIDE_DELAY_MS)
        yield()
        if (fragment.isPlaying() && fragment.isVisible && !fragment.isPlaybackSpeedPopUpShowing) {
            // Writes the shared flow, so the collector of every instance reacts, not only this
            // fragment's.
            _controllerVisibilityState.value = false
        }
    }

    /**
     * This and the three functions below all build the same one-second hide; they differ only in
     * which caller uses them.
     */
    private fun playButtonAutoHide(fragment: FragmentVideoView) = autoHideControls(fragment)

    private fun seekAutoHide(fragment: FragmentVideoView) = autoHideControls(fragment)

    private fun videoContainerAutoHide(fragment: FragmentVideoView) = autoHideControls(fragment)

    private fun playBackSpeedPopupHiddenJob() = autoHideControls(this)

    /** Follows the player: play/pause icon, position, duration and the end of the video. */
    private fun enableAndInitPlayer(
        binding: FragmentVideoViewBinding,
        fragment: FragmentVideoView
    ): MediaPlayerController.MediaPlayerListener = object : MediaPlayerController.MediaPlayerListener {
        override fun onPlay() {
            binding.playButton.setImageResource(R.drawable.cliq_vector_pause)
        }

        override fun onPause() {
            binding.playButton.setImageResource(R.drawable.cliq_vector_play)
        }

        // At the end the video is paused at the start, any pending hide is cancelled and the
        // controls are shown again.
        override fun onEnded() {
            binding.playButton.setImageResource(R.drawable.cliq_vector_play)
            fragment.playerController?.pause()
            fragment.playerController?.seekTo(0)
            fragment.viewAutoHideJob?.cancel()
            _controllerVisibilityState.value = true
        }

        override fun onPlayerPositionChanged(
            currentPosition: Long,
            bufferedPosition: Long,
            duration: Long,
            positionPercentage: Double
        ) {
            // Duration can be zero or less before it is known, so max and the duration text are
            // set only once it is positive; both values are milliseconds cast to Int.
            if (duration > 0) {
                binding.seekbar.max = duration.toInt()
                binding.duration.text = fragment.getFormattedTime(duration)
            }
            binding.seekbar.progress = currentPosition.toInt()
            binding.currentPositionText.text = fragment.getFormattedTime(currentPosition)
        }
    }

    /** Once the caption is laid out: a caption longer than its box opens whole in a bottom sheet on tap. */
    private inner class CommentLayoutListener(
        private val binding: FragmentVideoViewBinding,
        private val fragment: FragmentVideoView,
        private val comment: CharSequence
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Removed on the first call, so the overflow check runs once, against the first layout.
         */
        override fun onGlobalLayout() {
            val commentView = binding.videoComment
            commentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val layout = commentView.layout ?: return
            val lastLine = layout.lineCount - 1
            // The caption counts as overflowing when its last line is ellipsized or it has more
            // lines than maxLines; a layout with no lines is skipped.
            if (lastLine >= 0 && (layout.getEllipsisCount(lastLine) > 0 || commentView.lineCount > commentView.maxLines)) {
                // A new SpannableStringBuilder is passed, so the sheet gets its own copy.
                commentView.setOnClickListener { fragment.openBottomSheet(SpannableStringBuilder(comment)) }
            }
        }
    }

    /** Plays the decrypted copy once decryption is done. */
    private inner class DecryptVideoCallBack(
        private val fragment: FragmentVideoView,
        private val decryptedFile: File
    ) : FileDecryptionCallBack {
        override fun onStarted() {}

        override fun onSuccess() {
            // State and views are touched only from the main dispatcher.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.isDecryptionOnGoing = false
                fragment.videoUri = Uri.fromFile(decryptedFile)
                // The player starts only while the view exists; otherwise only the uri is stored.
                if (fragment.binding != null) fragment.enableAndInitPlayer()
            }
        }

        override fun onFailure() {
            // On failure the flag is cleared and the spinner hidden; no player is created, so the
            // play button can reappear on the next visibility change.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.isDecryptionOnGoing = false
                fragment.binding?.progressBar?.visibility = View.GONE
            }
        }
    }

    /** A single tap elsewhere in the preview toggles the controls; a shown control set hides again later. */
    private inner class MediapreviewReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores every broadcast whose opr extra is not onSingleTouch.
            if (intent?.getStringExtra("opr") != "onSingleTouch") return
            // The tap only cancels the pending hide and, if the controls are shown during
            // playback, schedules a new one; the shown state itself is left unchanged here.
            viewAutoHideJob?.cancel()
            if (_controllerVisibilityState.value == true && isPlaying()) {
                viewAutoHideJob = lifecycleScope.launch(block = autoHideControls(this@FragmentVideoView))
            }
        }
    }

    companion object {

        /**
         * Shared by every instance in the process; it starts as true and is null only between the
         * two writes in the helpers below.
         */
        private val _controllerVisibilityState = MutableStateFlow<Boolean?>(true)
        val controllerVisibilityStateFlow: StateFlow<Boolean?> =
            _controllerVisibilityState

        fun showVideoController() {
            // Passing through null means the following write counts as a change even when the
            // value is already true; collectors ignore the null itself.
            _controllerVisibilityState.value = null
            _controllerVisibilityState.value = true
        }

        fun hideVideoController() {
            _controllerVisibilityState.value = null
            _controllerVisibilityState.value = false
        }

        fun observeControllerState(): LiveData<Boolean?> {
            // Exposes the same shared state as LiveData for observers that do not use coroutines.
            return controllerVisibilityStateFlow.asLiveData()
        }

        /**
         * Argument keys read in onViewCreated.
         */
        val VIDEO_DATA = "video_data"
        val CHAT_ID = "chat_id"
        private const val AUTO_HIDE_DELAY_MS = 1000L
    }
}
