/*
 * Runs a CameraX screen that takes a photo on a tap and records a video on a long press, then
 * sends the saved file paths on to a preview, crop or gallery screen, back to the caller, or out
 * through the picker result channel. The flow starts in onCreate, which reads the arguments and
 * the stored lens, and in onCreateView, which handles permissions. onViewCreated then builds the
 * controls and, once the preview has been laid out, calls bindCameraUseCases. The capture button's
 * touch listener splits taps from long presses: photos go through ImageCapture to
 * openMediaPreview, and videos go through recordVideo, captureListener's Finalize event and then
 * openMediaPreview. preview, imageCapture, videoCapture, useCaseGroup and camera are shared by
 * every rebind, so bindCameraUseCases must have run before bindImageUseCase, bindVideoUseCase or
 * recordVideo.
 */
package com.zoho.media.picker.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.MirrorMode.MIRROR_MODE_ON_FRONT_ONLY
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.zoho.media.R
import com.zoho.media.ZohoMedia
import com.zoho.media.databinding.FragmentCameraBinding
import com.zoho.media.ktx.addDeniedPermission
import com.zoho.media.ktx.applyAppFont
import com.zoho.media.ktx.applyRoundedCorner
import com.zoho.media.ktx.dp
import com.zoho.media.ktx.hasCameraPermission
import com.zoho.media.ktx.hasMicPermission
import com.zoho.media.ktx.hasReadStoragePermission
import com.zoho.media.ktx.isPermissionBlocked
import com.zoho.media.ktx.mediaPreferences
import com.zoho.media.ktx.showBlockedPermissionDialog
import com.zoho.media.picker.pickerResultChannel
import com.zoho.media.picker.MediaPickerResult
import com.zoho.media.picker.MediaType
import com.zoho.media.picker.PickerOptions
import com.zoho.media.picker.PickerType
import com.zoho.media.picker.ui.viewmodels.GalleryViewModel
import com.zoho.media.transcoding.mimeType
import com.zoho.media.utils.logE
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds one camera session per view: the use cases are rebuilt on each full bind and swapped
 * between photo and video binding as capture modes change.
 */
internal class CameraFragment : Fragment() {

    /**
     * Inflated in onCreateView, so nothing may touch it before then, including requestPermission's
     * callers.
     */
    internal lateinit var binding: FragmentCameraBinding

    /**
     * Read from the "picker_options" argument in onCreate; its mediaType, pickerType and output
     * directory steer almost every branch below.
     */
    private lateinit var pickerOptions: PickerOptions
    /**
     * Scoped to this fragment; its galleryItems list feeds the gallery shortcut thumbnail.
     */
    private val viewModel: GalleryViewModel by viewModels()

    /**
     * When true, results go back to the previous back stack entry through its saved state instead
     * of moving forward, and the close icon becomes a back arrow.
     */
    private var addMore: Boolean = false
    /**
     * A non-blank path makes the gallery shortcut show this file and skips observing galleryItems.
     */
    private var lastAddedImagePath: String? = null
    /**
     * Shown as a badge only when above zero, and passed on unchanged when the gallery opens.
     */
    private var selectionCount: Int = 0
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * The group last handed to bindToLifecycle; currentBoundCameraUseCase inspects it to decide
     * whether a rebind is needed.
     */
    private var useCaseGroup: UseCaseGroup? = null
    /**
     * Created by bindCameraUseCases and reused by bindImageUseCase and bindVideoUseCase, which
     * dereference it with !!.
     */
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Built on every full bind but left out of the group on LEGACY hardware until bindVideoUseCase
     * adds it for a recording.
     */
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Result of the latest bindToLifecycle; it stays null until the first bind, so focus, zoom and
     * torch calls made before then are skipped through ?.
     */
    private var camera: Camera? = null
    /**
     * Overwritten in onCreate by initCameraPreference from the stored lens, so the default only
     * matters if that call is skipped.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    /**
     * Three-thread pool created in onViewCreated and shut down in onDestroyView; ImageCapture
     * delivers its save callbacks on it, off the main thread.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Each read and write goes through CameraXSelectorPreference to shared preferences, so the
     * chosen lens outlives this fragment.
     */
    private var lensFacing: Int by CameraXSelectorPreference()
    /**
     * Set by recordVideo to the new video file and read by captureListener when the recording
     * finalizes.
     */
    internal var outputFilePath: String? = null
    /**
     * Every photo and video file is named this prefix plus a random UUID plus ".jpg" or ".mp4".
     */
    private val captureFileNamePrefix = "zm_capture_"
    /**
     * The flash button cycles this value, and bindCameraUseCases passes it to each new
     * ImageCapture so the choice survives camera switches.
     */
    private var flashMode: Int = ImageCapture.FLASH_MODE_OFF

    /**
     * Lazy because requireContext needs an attached fragment; it is first used when a recording
     * starts.
     */
    private val mainThreadExecutor by lazy { ContextCompat.getMainExecutor(requireContext()) }
    private var currentRecording: Recording? = null
    /**
     * Last non-Status recording event; recordVideo refuses to start while it holds anything other
     * than null or Finalize.
     */
    private var recordingState: VideoRecordEvent? = null

    /**
     * True from recordVideo until Finalize arrives; stopVideoRecording uses it to skip the stop
     * and torch steps when nothing was started.
     */
    internal var videoRecording: Boolean = false

    /**
     * Holds a Surface.ROTATION_* constant derived from the sensor angle in handleOrientation.
     */
    private var currentOrientation: Int = 0

    private lateinit var orientationEventListener: OrientationEventListener
    /**
     * Saved in setupUI before portrait is forced, and restored in onPause.
     */
    private var originalScreenOrientation: Int = 0

    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * Filled by isDeviceCameraInfoAboveLimited; null when no camera matches the selector, and
     * logged when a full bind fails.
     */
    private var hardwareLevel: Int? = null
    /**
     * Delayed launch scheduled on ACTION_DOWN; ACTION_UP cancels it, so a short press never
     * reaches recordVideo.
     */
    private var startVideoRecordingJob: Job? = null

    /**
     * Receives every event of the active recording on the main executor, as set up in recordVideo.
     */
    private val captureListener = Consumer<VideoRecordEvent> { event ->
        if (event !is VideoRecordEvent.Status) {
            recordingState = event
        }
        when (event) {
            is VideoRecordEvent.Finalize -> lifecycleScope.launch {
                // Recording finished: hand the recorded file over to the preview flow
                videoRecording = false
                // Some errors (such as a size limit or an inactive source) still leave a valid
                // file, so only a missing or empty file brings the capture button back.
                if (event.hasError() && outputFilePath?.let { File(it).length() > 0 } != true) {
                    // Logs the error and returns the screen to its idle capture state so the user
                    // can try again.
                    logE("Video Record Error: ${event.error} : ${event.cause?.message}")
                    restoreCaptureUI()
                } else {
                    // The path becomes a one-item list, so the video takes the same route as a
                    // single photo.
                    outputFilePath?.let { openMediaPreview(arrayListOf(it)) }
                }
            }
        }
    }

    /**
     * The progress loop started by handleTimer; cancelling it stops the loop before onFinished can
     * run.
     */
    private var recordingTimerJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without picker options onCreate returns here, so the remaining arguments and the lens
        // preference are not read.
        pickerOptions = requireArguments().getParcelable<PickerOptions>("picker_options") ?: return
        addMore = requireArguments().getBoolean("add_more", false)
        lastAddedImagePath = requireArguments().getString("last_added_image_path", null)
        selectionCount = requireArguments().getInt("selection_count", 0)
        // Maps the stored lens to cameraSelector before the first bind reads it.
        initCameraPreference()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCameraBinding.inflate(layoutInflater)
        // Runs before the view is returned: with permission it schedules setupCameraUI for resume,
        // and without it it shows the empty state or asks for camera (plus microphone unless
        // image-only).
        requestPermission()
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh pool for each view, matching the shutdown in onDestroyView.
        cameraExecutor = Executors.newFixedThreadPool(3)

        // Without camera permission the flash, gallery and switch buttons are hidden and the empty
        // state is set up.
        updateCameraUI()

        if (addMore) {
            binding.imageViewClose.setImageResource(R.drawable.media_ic_back_shadow)
        } else {
            binding.imageViewClose.setImageResource(R.drawable.media_ic_close_shadow)
        }

        // Posting waits for the preview to be laid out, because bindCameraUseCases uses its width,
        // height and viewPort.
        binding.cameraPreview.post {
            // The view can be destroyed before the posted block runs, and viewLifecycleOwner is
            // not available then.
            if (this@CameraFragment.view == null) return@post
            // Launched in the view's lifecycle scope, so a bind still in progress is cancelled
            // along with the view.
            viewLifecycleOwner.lifecycleScope.launch { bindCameraUseCases() }
        }

        setupUI()
        // Must run before the preview touch listener, which feeds every event to
        // scaleGestureDetector.
        setupZoom()
        // Creates orientationEventListener, which onResume, onPause and the permission callbacks
        // enable or disable.
        handleOrientation()
        initClickListeners()

        // Camera-only pickers have no gallery to return to, so the thumbnail and selection badge
        // are used only for other picker types.
        if (pickerOptions.pickerType != PickerType.Camera) {
            handleThumbImage()

            // A last added image already fills the thumbnail, so the gallery's first item must not
            // replace it.
            if (lastAddedImagePath.isNullOrBlank()) observeThumbImage()

            // Falls back to black when no media handler or accent color is set.
            val accentColor = ZohoMedia.mediaHandler?.getAccentColor() ?: Color.BLACK

            if (selectionCount > 0) {
                binding.textSelectionCount.visibility = View.VISIBLE
                binding.textSelectionCount.text = selectionCount.toString()
                binding.textSelectionCount.applyRoundedCorner(10.dp, accentColor, 1.5.dp, Color.WHITE)
            } else {
                binding.textSelectionCount.isVisible = false
            }
        } else {
            // Camera-only picker: hide the gallery shortcut and the selection count
            binding.imageViewOpenGallery.isVisible = false
            binding.textSelectionCount.isVisible = false
        }

        // Image-only pickers cannot record, so the long-press video hint is hidden.
        if (pickerOptions.mediaType == MediaType.Image) binding.videoCaptureInfo.isVisible = false

        binding.viewRecordingTimeBg.applyRoundedCorner(
            16.dp,
            resources.getColor(R.color.media_camera_recording_time_bg)
        )

        // Installed after layout, like the camera bind, so metering points map onto the preview's
        // real size.
        binding.cameraPreview.post {
            binding.cameraPreview.setOnTouchListener { v, event ->
                scaleGestureDetector.onTouchEvent(event)
                // Only the first finger going down starts tap-to-focus. Other touches only feed the
                // pinch detector. The listener returns true, so it consumes every event.
                if (event.actionMasked == MotionEvent.ACTION_DOWN && event.pointerCount == 1) {
                    // Converts the touch position in view pixels into a normalized metering point
                    // on the camera frame.
                    val focusPoint = binding.cameraPreview.meteringPointFactory
                        .createPoint(event.x, event.y)

                    // A single action runs autofocus, auto exposure and auto white balance around
                    // the tapped point.
                    val focusMeterAction = FocusMeteringAction.Builder(
                        focusPoint,
                        FocusMeteringAction.FLAG_AF or FocusMeteringAction.FLAG_AE or FocusMeteringAction.FLAG_AWB
                    ).build()

                    camera?.cameraControl?.startFocusAndMetering(focusMeterAction)

                    // Reads the current exposure compensation index and sets that same index
                    // again.
                    camera?.cameraInfo?.exposureState?.exposureCompensationIndex?.let { compensationIndex ->
                        camera?.cameraControl?.setExposureCompensationIndex(compensationIndex)
                    }
                }

                // Performs a click for accessibility, because returning true consumes the event
                // before the view's own click handling.
                v.performClick()
                true
            }
        }
    }


    /**
     * Awaits the process-wide camera provider, builds new preview, image and video use cases,
     * unbinds everything and binds a group chosen by hardware level. If building or binding
     * throws, it falls back to preview plus image capture. Runs on first layout and on every
     * camera switch.
     */
    private suspend fun bindCameraUseCases() {
        // Suspends until the provider future completes, without blocking the main thread.
        cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
        cameraProvider?.let { cameraProvider ->
            try {
                // Requests a resolution equal to the preview's pixel size, for example 1080 x 2200
                // on a full-screen preview.
                preview = Preview.Builder()
                    .setTargetResolution(
                        Size(
                            binding.cameraPreview.width,
                            binding.cameraPreview.height
                        )
                    )
                    .build()

                preview?.setSurfaceProvider(binding.cameraPreview.surfaceProvider)

                // Latency is favoured over quality, and the current flashMode is applied so a
                // rebind keeps the user's choice.
                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setFlashMode(flashMode)
                    .build()

                // Recordings are mirrored only when the front camera is used.
                videoCapture = VideoCapture.Builder(Recorder.Builder().build())
                    .setMirrorMode(MIRROR_MODE_ON_FRONT_ONLY)
                    .build()

                // Clear previous use cases (if any)
                cameraProvider.unbindAll()

                // Only cameras reporting a level other than LEGACY get all three use cases at
                // once; otherwise video is left out here and bindVideoUseCase swaps it in when a
                // recording starts.
                useCaseGroup = if (isDeviceCameraInfoAboveLimited(cameraProvider)) {
                    // Bind preview, image capture and video capture.
                    UseCaseGroup.Builder()
                        .addUseCase(preview!!)
                        .addUseCase(imageCapture!!)
                        .addUseCase(videoCapture!!)
                        .setViewPort(binding.cameraPreview.viewPort!!)
                        .build()
                } else {
                    // Bind only image capture and preview use cases.
                    UseCaseGroup.Builder()
                        .addUseCase(preview!!)
                        .addUseCase(imageCapture!!)
                        .setViewPort(binding.cameraPreview.viewPort!!)
                        .build()
                }

                // Attach the use cases and camera to the lifecycle
                camera = cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    cameraSelector,
                    useCaseGroup!!
                )

                // Runs after binding, when the provider can answer which lenses exist.
                updateCameraSwitchButton()
            } catch (exc: Exception) {
                // Fallback: binds only preview and image capture, with the same selector and
                // viewport, after the full group failed.
                useCaseGroup = UseCaseGroup.Builder()
                    .addUseCase(preview!!)
                    .addUseCase(imageCapture!!)
                    .setViewPort(binding.cameraPreview.viewPort!!)
                    .build()
                // Attach the use cases and camera to the lifecycle
                camera = cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    cameraSelector,
                    useCaseGroup!!
                )
                // hardwareLevel is logged alongside the error message.
                logE("Info supported hardware: ${hardwareLevel} : ${exc.message}")
            }

        } ?: throw IllegalStateException("Camera initialization failed.")
    }

    /**
     * Reads the supported hardware level of the selected camera into [hardwareLevel].
     * Returns **true** if a level is reported other than
     * INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY. Otherwise, **false**
     */
    fun isDeviceCameraInfoAboveLimited(cameraProvider: ProcessCameraProvider): Boolean {
        // Filters the provider's cameras through the current selector and reads the hardware level
        // of the first match.
        hardwareLevel =
            cameraSelector.filter(cameraProvider.availableCameraInfos).firstOrNull()?.let {
                Camera2CameraInfo.from(it).getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            }
        // No match or no reported level gives false; LIMITED, FULL, LEVEL_3 and EXTERNAL give
        // true, and only LEGACY gives false.
        return hardwareLevel?.let { info -> info != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY } ?: false
    }


    /**
     * Styles the gallery shortcut and fills it in one of three ways: it starts a gallery sync,
     * shows the last added image, or, without storage permission, shows a tinted alert icon.
     */
    private fun handleThumbImage() {
        binding.imageViewOpenGallery.applyRoundedCorner(
            6.dp,
            ContextCompat.getColor(requireContext(), R.color.media_camera_switch_fill)
        )

        if (requireContext().hasReadStoragePermission()) {
            if (lastAddedImagePath.isNullOrBlank()) {
                // Syncs only when the list is still empty, so a list already held by the view
                // model is reused.
                if (viewModel.galleryItems.value.isNullOrEmpty()) {
                    viewModel.syncGalleryItems(pickerOptions)
                }
            } else {
                // Clears the padding and tint left over from the permission-denied look.
                binding.imageViewOpenGallery.setPadding(0, 0, 0, 0)
                binding.imageViewOpenGallery.colorFilter = null
                // Stops the galleryItems observer so a later sync cannot replace the last added
                // image.
                viewModel.galleryItems.removeObservers(viewLifecycleOwner)

                val file = File(lastAddedImagePath!!)

                // The signature changes with the file's modification time, so a file rewritten at
                // the same path is not served from the cache; the result is a centre-cropped 60 dp
                // square.
                val requestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .signature(ObjectKey(file.lastModified()))
                    .override(60.dp.intPx)
                    .centerCrop().dontAnimate()

                // Loads a one-tenth-size thumbnail first, then the full 60 dp bitmap.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(file)
                    .thumbnail(0.1F)
                    .apply(requestOptions)
                    .into(binding.imageViewOpenGallery)
            }
        } else {
            // Denied state: 16 dp padding around an alert icon tinted with SRC_IN, so only the
            // icon's shape takes the color.
            val padding = 16.dp.intPx
            binding.imageViewOpenGallery.setPadding(padding, padding, padding, padding)
            binding.imageViewOpenGallery.setImageResource(R.drawable.media_ic_gallery_alert)
            val colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.white_alpha_46),
                PorterDuff.Mode.SRC_IN
            )
            binding.imageViewOpenGallery.colorFilter = colorFilter
        }
    }

    /**
     * Shows the first gallery item on every update; an empty list leaves the current image as it
     * is.
     */
    private fun observeThumbImage() {
        viewModel.galleryItems.observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) {
                binding.imageViewOpenGallery.setPadding(0, 0, 0, 0)
                binding.imageViewOpenGallery.colorFilter = null
                val item = items[0]

                // Caches the source data rather than the resized result.
                val requestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(60.dp.intPx)
                    .centerCrop().dontAnimate()

                Glide.with(requireContext())
                    .asBitmap()
                    .load(item.path)
                    .thumbnail(0.1F)
                    .apply(requestOptions)
                    .into(binding.imageViewOpenGallery)
            }
        }
    }


    @Suppress("deprecation")
    private fun setupUI() {
        // Saves the activity's requested orientation before locking to portrait; onPause restores
        // it.
        originalScreenOrientation = requireActivity().requestedOrientation
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // FULLSCREEN is cleared in onDestroyView and KEEP_SCREEN_ON in onDestroy; onResume adds
        // back all of these flags except FULLSCREEN.
        requireActivity().window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                or WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // The top and bottom guidelines follow the stable system bar insets, so controls stay
        // clear of the translucent bars; the insets are returned so other views still receive
        // them.
        requireActivity().window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            binding.guidelineTop.setGuidelineBegin(insets.stableInsetTop)
            binding.guidelineBottom.setGuidelineEnd(insets.stableInsetBottom)
            insets
        }

        // Chooses the icon that matches flashMode; every value other than ON and OFF shows the
        // auto icon.
        val imageViewSwitchFlashMode = when (flashMode) {
            ImageCapture.FLASH_MODE_ON -> R.drawable.media_ic_flash_on_shadow
            ImageCapture.FLASH_MODE_OFF -> R.drawable.media_ic_flash_off_shadow
            else -> R.drawable.media_ic_flash_auto_shadow
        }

        binding.imageViewSwitchFlashMode.setImageResource(imageViewSwitchFlashMode)
        binding.videoCaptureInfo.applyAppFont()
    }

    /**
     * Wires the capture, flash, camera switch, close and gallery controls, and listens for file
     * lists returned to this back stack entry.
     */
    private fun initClickListeners() {
        binding.imageViewOpenGallery.setOnClickListener { openGallery() }

        // Without camera permission it returns false and ignores the touch; with permission it
        // handles only ACTION_DOWN and ACTION_UP.
        binding.viewCaptureButton.setOnTouchListener { it, event ->
            // Check camera permission
            if (!requireContext().hasCameraPermission()) return@setOnTouchListener false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Shrinks the button to 70 % over 50 ms as press feedback.
                    it.animate().scaleX(0.7F).setDuration(50).start()
                    it.animate().scaleY(0.7F).setDuration(50).start()
                    // Image-only pickers never schedule a recording, so a long press there is
                    // handled on release as a photo.
                    if (pickerOptions.mediaType != MediaType.Image) {
                        // Start recording once the press has lasted as long as a long press
                        startVideoRecordingJob = lifecycleScope.launch {
                            // Waits one system long-press timeout; an earlier release cancels this
                            // job.
                            delay(ViewConfiguration.getLongPressTimeout().toLong())
                            // Without microphone permission a long press starts no recording.
                            if (requireContext().hasMicPermission()) recordVideo()
                        }
                    }
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // Clear Video Recording Job
                    startVideoRecordingJob?.cancel()

                    // Only a single-pointer release counts as a click.
                    val isClickEvent = event.pointerCount == 1
                    // Measures the press from down time to up time: with a 400 ms timeout, a press
                    // from 1000 ms to 1300 ms is a tap and one lasting until 1500 ms is a long
                    // press.
                    val isLongPress = (event.eventTime - event.downTime) >= ViewConfiguration.getLongPressTimeout()

                    // A tap in a video-only picker does nothing except restore the button's scale.
                    if (!isLongPress && pickerOptions.mediaType == MediaType.Video) {
                        it.animate().scaleX(1F).scaleY(1F).setDuration(50).start()
                        return@setOnTouchListener true
                    }

                    // Capture image on click events
                    if (isClickEvent && pickerOptions.mediaType != MediaType.Video) {
                        // performClick runs takePicture through the click listener. Any tap
                        // outside video-only pickers takes a photo, and a long press takes one
                        // only in image-only pickers, because in mixed pickers the long press was
                        // recording.
                        if (isLongPress) {
                            if (pickerOptions.mediaType == MediaType.Image) { it.performClick() }
                        } else { it.performClick() }
                    }

                    // Check microphone permission
                    if (isLongPress && !requireContext().hasMicPermission()) return@setOnTouchListener false

                    // Ends the recording; its file reaches the preview later through
                    // captureListener's Finalize event.
                    if (isLongPress) stopVideoRecording()

                    // Replaces the button with an indeterminate spinner until the preview opens or
                    // restoreCaptureUI runs.
                    it.visibility = View.INVISIBLE
                    binding.viewCaptureButtonCirlce.visibility = View.INVISIBLE
                    binding.captureProgress.visibility = View.VISIBLE
                    binding.videoCaptureInfo.isVisible = false

                    binding.captureProgress.isIndeterminate = true
                    true
                }

                else -> false
            }
        }

        // Reached only through performClick in the touch listener above, which consumes every real
        // touch.
        binding.viewCaptureButton.setOnClickListener { takePicture() }

        // Cycles the flash: on the back camera OFF, ON, AUTO, then OFF again; on a front camera
        // without a flash unit, OFF, ON, then OFF.
        binding.imageViewSwitchFlashMode.setOnClickListener {
            // Check camera permission
            if (!requireContext().hasCameraPermission()) return@setOnClickListener

            when (flashMode) {
                ImageCapture.FLASH_MODE_AUTO -> {
                    flashMode = ImageCapture.FLASH_MODE_OFF
                    binding.imageViewSwitchFlashMode.setImageResource(R.drawable.media_ic_flash_off_shadow)
                }

                ImageCapture.FLASH_MODE_ON -> {
                    // A front camera with no flash unit skips AUTO, because the screen flash in
                    // takePicture serves only the ON mode.
                    if (lensFacing == CameraSelector.LENS_FACING_FRONT && camera?.cameraInfo?.hasFlashUnit() == false) {
                        flashMode = ImageCapture.FLASH_MODE_OFF
                        binding.imageViewSwitchFlashMode.setImageResource(R.drawable.media_ic_flash_off_shadow)
                    } else {
                        flashMode = ImageCapture.FLASH_MODE_AUTO
                        binding.imageViewSwitchFlashMode.setImageResource(R.drawable.media_ic_flash_auto_shadow)
                    }
                }

                ImageCapture.FLASH_MODE_OFF -> {
                    flashMode = ImageCapture.FLASH_MODE_ON
                    binding.imageViewSwitchFlashMode.setImageResource(R.drawable.media_ic_flash_on_shadow)
                }
            }

            // Apply changes
            imageCapture?.flashMode = flashMode
        }

        binding.imageViewSwitchCamera.setOnClickListener {
            cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                // Switching to the front camera turns AUTO flash into OFF and updates the icon to
                // match.
                if (flashMode == ImageCapture.FLASH_MODE_AUTO) {
                    flashMode = ImageCapture.FLASH_MODE_OFF
                    binding.imageViewSwitchFlashMode.setImageResource(R.drawable.media_ic_flash_off_shadow)
                }
                // Writing lensFacing also saves the choice to preferences through its delegate.
                lensFacing = CameraSelector.LENS_FACING_FRONT
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                lensFacing = CameraSelector.LENS_FACING_BACK
                CameraSelector.DEFAULT_BACK_CAMERA
            }
            // A full rebind creates new use cases for the new lens.
            lifecycleScope.launch { bindCameraUseCases() }
        }

        binding.imageViewClose.setOnClickListener {
            // navigateUp returns false when there is no back stack entry to pop, so the activity's
            // back handling takes over.
            if (!findNavController().navigateUp()) {
                requireActivity().onBackPressed()
            }
        }

        // A destination that returns by setting "files" on this entry's saved state passes its
        // list here, and openMediaPreview handles it.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<ArrayList<String>>("files")
            ?.observe(viewLifecycleOwner) { openMediaPreview(it) }
    }

    /**
     * INVISIBLE keeps the buttons' layout space, so the layout does not shift while permission is
     * missing.
     */
    private fun hideCameraOptions() {
        binding.imageViewSwitchFlashMode.visibility = View.INVISIBLE
        binding.imageViewOpenGallery.visibility = View.INVISIBLE
        binding.imageViewSwitchCamera.visibility = View.INVISIBLE
    }

    private fun showCameraOptions() {
        binding.imageViewSwitchFlashMode.visibility = View.VISIBLE
        binding.imageViewOpenGallery.visibility = View.VISIBLE
        binding.imageViewSwitchCamera.visibility = View.VISIBLE
    }

    /**
     * Saves one JPEG to the output directory and then routes it to the preview. Screen flash and a
     * frozen preview frame cover the capture, and an error restores the idle UI.
     */
    private fun takePicture() {
        val photoFile = File(
            pickerOptions.outputDirectory,
            captureFileNamePrefix + UUID.randomUUID() + ".jpg"
        )
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(photoFile)
            .setMetadata(ImageCapture.Metadata().apply {
                // Front-camera photos are marked as mirrored horizontally in the saved metadata.
                isReversedHorizontal = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                isReversedVertical = false
            })
            .build()

        // Front camera without a flash unit: use the screen as flash when flash mode is on.
        if (lensFacing == CameraSelector.LENS_FACING_FRONT && camera?.cameraInfo?.hasFlashUnit() == false) {
            // A front camera with no flash unit uses full screen brightness instead, but only in
            // ON mode.
            if (flashMode == ImageCapture.FLASH_MODE_ON) screenFlash(isOn = true)
        }

        // Shows a still frame of the preview while the photo is being taken and saved.
        freezePreview()

        // Both callbacks run on cameraExecutor, so UI work goes through lifecycleScope, directly
        // or inside screenFlash and openMediaPreview.
        imageCapture?.takePicture(
            outputOptions, cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    logE("Capture Image Error: ${exc.stackTrace}")
                    screenFlash(false)
                    // restoreCaptureUI touches views, so it is moved to the main thread through
                    // lifecycleScope.
                    lifecycleScope.launch { restoreCaptureUI() }
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    screenFlash(false)
                    openMediaPreview(arrayListOf(photoFile.absolutePath))
                }
            })
    }

    /**
     * Switches the binding to preview plus video if needed, starts an audio-enabled recording into
     * a new MP4, turns on torch or screen flash in ON mode, and changes the UI to recording mode
     * with a timer that stops the recording at the maximum duration.
     */
    @SuppressLint("RestrictedApi")
    internal fun recordVideo() {
        // Bind VideoCapture before starting the video recording.
        bindVideoUseCase()

        // A recording that has started but not finalized blocks a second one.
        if (recordingState != null && recordingState !is VideoRecordEvent.Finalize) return

        val videoFile = File(
            pickerOptions.outputDirectory,
            captureFileNamePrefix + UUID.randomUUID() + ".mp4"
        )

        // Stored so captureListener can find the file when the recording finalizes.
        outputFilePath = videoFile.absolutePath
        val outputOptions = FileOutputOptions.Builder(videoFile).build()

        // Set before start so stopVideoRecording, which may be called by the timer or on release,
        // knows a recording exists.
        videoRecording = true

        // Enable torch when video recording starts
        if (flashMode == ImageCapture.FLASH_MODE_ON) {
            // The back camera uses its torch for video, while the front camera uses screen
            // brightness.
            if (lensFacing == CameraSelector.LENS_FACING_BACK) {
                camera?.cameraControl?.enableTorch(true)
            } else {
                screenFlash(true, isVideo = true)
            }
        }

        // Audio is enabled, which needs microphone permission; both callers check it before
        // calling here.
        currentRecording =
            videoCapture?.output?.prepareRecording(requireActivity(), outputOptions)
                ?.withAudioEnabled()
                ?.start(mainThreadExecutor, captureListener)

        // UI changes are queued on lifecycleScope after the recording has started.
        lifecycleScope.launch {
            binding.captureProgress.visibility = View.VISIBLE
            binding.captureProgress.isIndeterminate = false
            // Progress runs from 0 to 1000 so the timer can update it in fine steps.
            binding.captureProgress.max = 1000
            binding.captureProgress.progress = 0
            binding.viewCaptureButton.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.media_camera_capture_circle_bg
                    )
                )
            binding.imageViewSwitchFlashMode.visibility = View.GONE
            binding.textSelectionCount.visibility = View.GONE
            binding.videoCaptureInfo.visibility = View.GONE
            binding.imageViewOpenGallery.visibility = View.GONE
            binding.imageViewSwitchCamera.visibility = View.GONE
            binding.imageViewClose.visibility = View.GONE
            binding.groupRecordingTime.visibility = View.VISIBLE

            // Adds up to 200 ms of slack without overflowing: a maximum of 15000 becomes 15200,
            // one of Long.MAX_VALUE minus 100 becomes Long.MAX_VALUE, and Long.MAX_VALUE stays the
            // same.
            val updatedDuration = if (pickerOptions.maxRecordingDuration < Long.MAX_VALUE) {
                pickerOptions.maxRecordingDuration + 200L.coerceAtMost((Long.MAX_VALUE - pickerOptions.maxRecordingDuration))
            } else pickerOptions.maxRecordingDuration // Leave unchanged if it's max

            // When the time runs out, stops the recording as if the user had released the button.
            handleTimer(updatedDuration) { stopVideoRecording() }

            // Haptic feedback marks the start of recording, with FLAG_IGNORE_GLOBAL_SETTING passed
            // as well.
            @SuppressLint("InlinedApi")
            binding.viewCaptureButton.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
    }

    /**
     * Called on a long-press release and by the timer. It stops any active recording and its torch
     * or screen flash, rebinds image capture, and leaves only the close button and a spinner until
     * Finalize decides the next screen.
     */
    private fun stopVideoRecording() {
        if (videoRecording) {
            // stop returns at once; the file is finished later and reported to captureListener as
            // Finalize.
            currentRecording?.stop()
            currentRecording = null

            // Disable torch when video recording stops.
            if (flashMode == ImageCapture.FLASH_MODE_ON) {
                if (lensFacing == CameraSelector.LENS_FACING_BACK) camera?.cameraControl?.enableTorch(false)
                else screenFlash(isOn = false)
            }

            // Freezes the last preview frame while the recording finalizes.
            freezePreview()
        }

        // Bind image capture once video recording is stopped.
        bindImageUseCase()

        // Cancelling the timer keeps it from calling stopVideoRecording again.
        recordingTimerJob?.cancel()
        binding.captureProgress.visibility = View.VISIBLE
        binding.captureProgress.isIndeterminate = true
        binding.viewCaptureButtonCirlce.isVisible = false
        binding.viewCaptureButton.visibility = View.INVISIBLE
        binding.imageViewClose.visibility = View.VISIBLE
        binding.imageViewSwitchFlashMode.isVisible = false
        binding.videoCaptureInfo.isVisible = false
        binding.imageViewOpenGallery.isVisible = false
        binding.textSelectionCount.isVisible = false
        binding.imageViewSwitchCamera.isVisible = false
        binding.groupRecordingTime.isVisible = false
    }

    /**
     * Starts the recording timer with a total duration of [totalTime] milliseconds.
     *
     * If the recording completes without interruption, invoke the specified [onFinished] callback.
     */
    private fun handleTimer(totalTime: Long, onFinished: () -> Unit) {
        recordingTimerJob = lifecycleScope.launch {
            val startTime = System.currentTimeMillis()
            while (true) {
                val elapsed = System.currentTimeMillis() - startTime
                if (elapsed >= totalTime) break
                // Maps elapsed time onto 0 to 1000: with totalTime 15200 and elapsed 7600 the bar
                // shows 500.
                binding.captureProgress.progress = ((elapsed * 1000) / totalTime).toInt()
                delay(100)
            }
            // Reached only when the loop breaks; a cancelled job never calls onFinished.
            onFinished()
        }
    }

    /** Binds only preview and image capture to the lifecycle unless image capture is already bound. */
    private fun bindImageUseCase() {
        // All and Image already include ImageCapture; any other state unbinds everything and binds
        // preview plus image capture, which needs bindCameraUseCases to have created both.
        if (currentBoundCameraUseCase !in arrayOf(CameraUseCase.All, CameraUseCase.Image)) {
            cameraProvider?.unbindAll()
            useCaseGroup = UseCaseGroup.Builder()
                .addUseCase(preview!!)
                .addUseCase(imageCapture!!)
                .setViewPort(binding.cameraPreview.viewPort!!)
                .build()
            camera = cameraProvider?.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                useCaseGroup!!
            )
        }
    }

    /** Binds only preview and VideoCapture to the lifecycle unless video capture is already bound. */
    private fun bindVideoUseCase() {
        // Skip rebinding VideoCapture if it is already bound to the lifecycle [currentBoundCameraUseCase].
        if (currentBoundCameraUseCase !in arrayOf(CameraUseCase.All, CameraUseCase.Video)) {
            cameraProvider?.unbindAll()
            useCaseGroup = UseCaseGroup.Builder()
                .addUseCase(preview!!)
                .addUseCase(videoCapture!!)
                .setViewPort(binding.cameraPreview.viewPort!!)
                .build()
            camera = cameraProvider?.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                useCaseGroup!!
            )
        }
    }

    /**
     * Determines the currently bound camera use case(s) to the lifecycle.
     *
     * Returns a [CameraUseCase] enum value based on the combination of bound use cases:
     *
     * - [CameraUseCase.Image] if only the image capture use case is bound.
     * - [CameraUseCase.Video] if only the video capture use case is bound.
     * - [CameraUseCase.All] if both image and video capture use cases are bound.
     * - [CameraUseCase.None] if no use cases are currently bound.
     *
     * @return The current [CameraUseCase] enum value representing the bound camera use cases.
     */
    private val currentBoundCameraUseCase: CameraUseCase
        get() {
            // A use case counts as bound if the group holds an ImageCapture or VideoCapture
            // instance. A null group or an empty list gives None.
            val usecases = useCaseGroup?.useCases
            // For example, a group holding Preview and ImageCapture yields Image, and one holding
            // Preview, ImageCapture and VideoCapture yields All.
            if (usecases?.isEmpty() == true) return CameraUseCase.None
            val isImageCaptureBound = usecases?.any { it is ImageCapture } == true
            val isVideoRecordBound = usecases?.any { it is VideoCapture<*> } == true
            return when {
                isImageCaptureBound && isVideoRecordBound -> CameraUseCase.All
                isImageCaptureBound && !isVideoRecordBound -> CameraUseCase.Image
                !isImageCaptureBound && isVideoRecordBound -> CameraUseCase.Video
                else /* !isImageCaptureBound && !isVideoRecordBound */ -> CameraUseCase.None
            }
        }



    /**
     * Builds the pinch detector that the preview touch listener feeds; each scale step multiplies
     * the current zoom ratio by the gesture's scale factor.
     */
    private fun setupZoom() {
        val listener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val currentZoomRatio: Float =
                    camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: return true
                val delta = detector.scaleFactor
                // For example, a ratio of 2.0 and a factor of 1.1 requests 2.2; CameraX rejects
                // ratios outside the camera's supported range.
                camera?.cameraControl?.setZoomRatio(currentZoomRatio * delta)
                return true
            }
        }
        scaleGestureDetector = ScaleGestureDetector(requireContext(), listener)
    }

    @Throws(CameraInfoUnavailableException::class)
    private fun hasBackCamera(): Boolean {
        // A null provider reports false; hasCamera may throw CameraInfoUnavailableException, which
        // updateCameraSwitchButton handles.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    @Throws(CameraInfoUnavailableException::class)
    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }


    /**
     * Maps the sensor angle to a Surface rotation, updates the capture outputs' target rotation,
     * and turns the side icons to match, while the screen itself stays locked to portrait.
     */
    private fun handleOrientation() {
        orientationEventListener = object : OrientationEventListener(requireContext()) {

            // Starts at -1 so the first valid reading always applies.
            var prevRotation = -1

            override fun onOrientationChanged(orientation: Int) {
                // Quarter sectors around 0, 90, 180 and 270 degrees: for example, 100 maps to
                // ROTATION_270 and 200 to ROTATION_180, and 10, 330 or the unknown reading of -1
                // map to ROTATION_0.
                currentOrientation = when (orientation) {
                    in 45 until 135 -> Surface.ROTATION_270
                    in 135 until 225 -> Surface.ROTATION_180
                    in 225 until 315 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }

                // Upside-down readings are ignored, keeping the last rotation; unchanged readings
                // skip the repeated animation.
                if (prevRotation != currentOrientation && currentOrientation != Surface.ROTATION_180) {
                    // Target rotation sets how saved photos and videos are oriented, while the
                    // screen stays in portrait.
                    imageCapture?.targetRotation = currentOrientation
                    videoCapture?.targetRotation = currentOrientation
                    // ROTATION_0 gives 0 degrees and ROTATION_90 gives 90, while ROTATION_270
                    // gives -90 instead of 270 so the icons turn the short way.
                    val degree = when (currentOrientation) {
                        Surface.ROTATION_270 -> -90F
                        else -> (currentOrientation * 90).toFloat()
                    }
                    binding.imageViewSwitchCamera.animate().rotation(degree).setDuration(500).start()
                    binding.imageViewOpenGallery.animate().rotation(degree).setDuration(500).start()
                    binding.imageViewSwitchFlashMode.animate().rotation(degree)
                        .setDuration(500).start()
                    binding.textSelectionCount.animate().rotation(degree).setDuration(500).start()
                    prevRotation = currentOrientation
                }
            }
        }

        // Check if camera permissions are granted and enable orientation listener if applicable
        if (requireContext().hasCameraPermission()) orientationEventListener.enable()
    }

    private fun updateCameraUI() {
        val cameraPermissionAvailable = requireContext().hasCameraPermission()

        if (!cameraPermissionAvailable) {
            hideCameraOptions()
            displayEmptyState()
        }
    }

    /**
     * The switch button is enabled only when both a back and a front camera exist, and disabled
     * when camera info cannot be read.
     */
    private fun updateCameraSwitchButton() {
        try {
            binding.imageViewSwitchCamera.isEnabled = hasBackCamera() && hasFrontCamera()
        } catch (e: CameraInfoUnavailableException) {
            binding.imageViewSwitchCamera.isEnabled = false
        }
    }


    /**
     * Styles the no-permission panel. Its button opens the app's settings page when the camera
     * permission is blocked, and otherwise asks again, for camera plus microphone unless the
     * picker is image-only.
     */
    private fun displayEmptyState() {
        binding.emptyStateTitle.applyAppFont(Typeface.BOLD)
        binding.emptyStateDesc.applyAppFont()
        binding.emptyStateButton.applyAppFont(Typeface.BOLD)
        binding.emptyStateButton.setTextColor(Color.WHITE)
        binding.videoCaptureInfo.isVisible = false
        binding.emptyStateButton.applyRoundedCorner(
            8.dp,
            ZohoMedia.mediaHandler?.getAccentColor() ?: Color.BLACK
        )
        // Click listener for empty state button
        binding.emptyStateButton.setOnClickListener {
            if (requireActivity().isPermissionBlocked(Manifest.permission.CAMERA)) {
                val settingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val packageUri = Uri.fromParts("package", requireContext().packageName, null)
                settingIntent.data = packageUri
                // The settings screen returns through onActivityResult with this request code,
                // which rechecks permission.
                startActivityForResult(settingIntent, CAMERA_PERMISSIONS_REQUEST_CODE)
            } else {
                binding.emptyStateGroup.isVisible = false
                val permissions = if (pickerOptions.mediaType != MediaType.Image) {
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                } else arrayOf(Manifest.permission.CAMERA)
                requestPermissions(
                    permissions,
                    CAMERA_PERMISSIONS_REQUEST_CODE
                )
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun setupCameraUI() {
        lifecycleScope.launchWhenResumed {
            // Make all views visible when available
            binding.viewCaptureButton.visibility = View.VISIBLE
            binding.viewCaptureButton.alpha = 1f
            binding.viewCaptureButtonCirlce.alpha = 1f
            binding.imageViewSwitchCamera.alpha = 1f
            binding.imageViewSwitchFlashMode.alpha = 1f
            if (pickerOptions.mediaType != MediaType.Image) {
                binding.videoCaptureInfo.visibility = View.VISIBLE
            }
            binding.emptyStateGroup.visibility = View.GONE
        }
    }



    /**
     * With storage permission it opens the gallery with the same addMore flag, count and options;
     * otherwise it shows the blocked-permission dialog or asks for READ_EXTERNAL_STORAGE.
     */
    private fun openGallery() {
        if (requireContext().hasReadStoragePermission()) {
            findNavController().navigate(
                R.id.action_openGallery,
                bundleOf(
                    "add_more" to addMore,
                    "selection_count" to selectionCount,
                    "picker_options" to pickerOptions
                )
            )
        } else {
            if (requireActivity().isPermissionBlocked(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Show permission blocked dialog
                val message = getString(R.string.permission_allow_access_storage)
                showBlockedPermissionDialog(STORAGE_PERMISSION_REQUEST_CODE, message)
            } else {
                // Ask for permission
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Routes captured paths in order: back to the caller when addMore is set, then to the preview
     * screen, then to image crop for a single editable image, and otherwise straight out through
     * the result channel, which also finishes the activity.
     */
    private fun openMediaPreview(files: ArrayList<String>) {
        // An empty list leaves the screen unchanged.
        if (files.isEmpty()) return

        // Skips navigation when the preview screen is already the current destination, for example
        // when a second result arrives.
        if (findNavController().currentDestination?.id == R.id.storiesPreviewFragment) return

        // The work runs on lifecycleScope because callers include the capture executor thread.
        lifecycleScope.launch {
            if (addMore) {
                val nav = findNavController()
                // The list is placed under "files" on the previous entry, which picks it up after
                // navigateUp.
                nav.previousBackStackEntry?.savedStateHandle?.set("files", files)
                nav.navigateUp()
            } else {
                if (pickerOptions.showPreview) {
                    findNavController().navigate(
                        R.id.action_openPreview,
                        bundleOf(
                            "files" to files,
                            "picker_options" to pickerOptions
                        )
                    )
                } else {
                    // A single file whose MIME type contains "image", with image editing allowed,
                    // goes to crop: a list with one JPEG does, while a JPEG plus an MP4 goes to
                    // the result channel.
                    if (files.size == 1 && File(files[0]).mimeType.contains("image")
                        && pickerOptions.mediaEditingOptions.allowImageEditing
                    ) {
                        findNavController().navigate(
                            R.id.action_openImageCropFragment,
                            bundleOf(
                                "image_path" to files[0],
                                "picker_options" to pickerOptions
                            )
                        )
                    } else {
                        // Each result carries only its path and MIME type, with the other fields
                        // null.
                        pickerResultChannel!!.trySend(files.map {
                            MediaPickerResult(it, null, File(it).mimeType, null, null)
                        })
                        requireActivity().finish()
                    }
                }
            }
        }
    }


    /**
     * Shows the preview's current frame as a still image and hides the live preview behind it;
     * restoreCaptureUI swaps them back.
     */
    private fun freezePreview() {
        Glide.with(requireContext()).load(binding.cameraPreview.bitmap)
            .into(binding.cameraPreviewFrameView)
        binding.cameraPreviewFrameView.visibility = View.VISIBLE
        binding.cameraPreview.visibility = View.INVISIBLE
    }

    /**
     * Returns every control to its idle state after a failed capture, hiding the timer, spinner
     * and frozen frame; the gallery and badge come back only for non-camera pickers and a positive
     * count.
     */
    private fun restoreCaptureUI() {
        recordingTimerJob?.cancel()
        binding.groupRecordingTime.isVisible = false
        binding.imageViewClose.visibility = View.VISIBLE
        binding.cameraPreviewFrameView.visibility = View.GONE
        binding.cameraPreview.visibility = View.VISIBLE
        binding.captureProgress.visibility = View.INVISIBLE
        binding.viewCaptureButton.scaleX = 1F
        binding.viewCaptureButton.scaleY = 1F
        binding.viewCaptureButton.visibility = View.VISIBLE
        binding.viewCaptureButtonCirlce.visibility = View.VISIBLE
        binding.videoCaptureInfo.isVisible = pickerOptions.mediaType != MediaType.Image
        binding.imageViewSwitchFlashMode.visibility = View.VISIBLE
        binding.imageViewSwitchCamera.visibility = View.VISIBLE
        binding.imageViewOpenGallery.isVisible = pickerOptions.pickerType != PickerType.Camera
        binding.textSelectionCount.isVisible = pickerOptions.pickerType != PickerType.Camera && selectionCount > 0
    }


    /**
     * Full brightness acts as a front flash and NONE hands brightness back to the system; the
     * change waits until the fragment is resumed.
     */
    @Suppress("DEPRECATION")
    private fun screenFlash(isOn: Boolean, isVideo: Boolean = false) {
        // Screen flash for image capture and low-end devices
        lifecycleScope.launchWhenResumed {
            val window = requireActivity().window
            val params = window.attributes
            params.screenBrightness = if (isOn) {
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            } else {
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
            window.attributes = params
        }
    }


    /**
     * Has three outcomes: it schedules the camera UI, shows the empty state when the permission is
     * blocked, or requests camera plus microphone unless the picker is image-only.
     */
    private fun requestPermission() {
        if (requireContext().hasCameraPermission()) {
            setupCameraUI()
        } else {
            // Permission not granted. Ask for permission
            if (requireActivity().isPermissionBlocked(Manifest.permission.CAMERA)) {
                // Permission blocked
                binding.emptyStateGroup.visibility = View.VISIBLE
            } else {
                binding.emptyStateGroup.visibility = View.GONE
                val permissions = if (pickerOptions.mediaType != MediaType.Image) {
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                } else arrayOf(Manifest.permission.CAMERA)
                requestPermissions(
                    permissions,
                    CAMERA_PERMISSIONS_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Handles the permission results: it enables the camera UI once camera permission is granted
     * and records denied camera, microphone or storage permissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Empty arrays mean the request was interrupted, so nothing is decided.
        if (permissions.isEmpty()) return
        when (requestCode) {
            CAMERA_PERMISSIONS_REQUEST_CODE -> {
                // Checks the live permission state instead of grantResults.
                if (requireContext().hasCameraPermission()) {
                    showCameraOptions()
                    setupCameraUI()
                    orientationEventListener.enable()
                } else {
                    binding.emptyStateGroup.visibility = View.VISIBLE
                    requireContext().addDeniedPermission(Manifest.permission.CAMERA)
                }

                // More than one requested permission means the microphone was asked for along with
                // the camera.
                if (permissions.size > 1 && !requireContext().hasMicPermission()) {
                    requireContext().addDeniedPermission(Manifest.permission.RECORD_AUDIO)
                }
            }

            MIC_PERMISSIONS_REQUEST_CODE -> {
                if (!requireContext().hasMicPermission()) {
                    requireContext().addDeniedPermission(Manifest.permission.RECORD_AUDIO)
                }
            }

            // Syncs the gallery only when the first result is READ_EXTERNAL_STORAGE, compared
            // without case, and was granted.
            STORAGE_PERMISSION_REQUEST_CODE -> {
                val isReadStoragePermission = permissions[0]
                    .equals(Manifest.permission.READ_EXTERNAL_STORAGE, true)
                if (isReadStoragePermission && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.syncGalleryItems(pickerOptions)
                } else {
                    requireContext().addDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CAMERA_PERMISSIONS_REQUEST_CODE -> {
                // Reload camera preview after returning from the settings screen
                lifecycleScope.launchWhenResumed {
                    if (requireContext().hasCameraPermission()) {
                        showCameraOptions()
                        setupCameraUI()
                        orientationEventListener.enable()
                    }
                }
            }

            STORAGE_PERMISSION_REQUEST_CODE -> {
                lifecycleScope.launchWhenResumed {
                    if (requireContext().hasReadStoragePermission()) {
                        // Same outcome as handleThumbImage with permission: it syncs the gallery
                        // or shows the last added image with its modification-time signature.
                        if (lastAddedImagePath.isNullOrBlank()) {
                            viewModel.syncGalleryItems(pickerOptions)
                        } else {
                            binding.imageViewOpenGallery.setPadding(0, 0, 0, 0)
                            viewModel.galleryItems.removeObservers(viewLifecycleOwner)

                            val file = File(lastAddedImagePath!!)

                            val requestOptions = RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .signature(ObjectKey(file.lastModified()))
                                .override(60.dp.intPx)
                                .centerCrop().dontAnimate()

                            Glide.with(requireContext())
                                .asBitmap()
                                .load(file)
                                .thumbnail(0.1F)
                                .apply(requestOptions)
                                .into(binding.imageViewOpenGallery)
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onPause() {
        // Gives back the activity's original orientation and stops sensor updates while the
        // fragment is not visible.
        requireActivity().requestedOrientation = originalScreenOrientation
        orientationEventListener.disable()
        super.onPause()
    }


    override fun onResume() {
        // Adds back the window flags from setupUI except FULLSCREEN, and locks portrait again.
        requireActivity().window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        orientationEventListener.enable()
        super.onResume()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the capture thread pool created for this view.
        cameraExecutor.shutdown()
        // Cancels any gallery sync that is still running.
        viewModel.cancelSyncJob()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onDestroy() {
        super.onDestroy()
        // KEEP_SCREEN_ON is cleared only when the fragment itself is destroyed, not when its view
        // is destroyed.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }



    private fun initCameraPreference() {
        // Any stored lens other than LENS_FACING_BACK selects the default front camera.
        cameraSelector = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
    }

    /**
     * Stores the lens-facing constant in the media shared preferences as a string; it is an inner
     * class so it can reach requireContext.
     */
    private inner class CameraXSelectorPreference : ReadWriteProperty<CameraFragment, Int> {

        /**
         * Lazy, so the preferences are first opened on the first read or write, which needs an
         * attached fragment.
         */
        private val preference: SharedPreferences by lazy { requireContext().mediaPreferences }
        /**
         * In-memory copy that starts as the back lens and is used when nothing has been stored.
         */
        var cameraId: Int = CameraSelector.LENS_FACING_BACK

        override fun getValue(thisRef: CameraFragment, property: KProperty<*>): Int {
            // A stored string replaces the cached value on each read, so an earlier write is read
            // back after the fragment is recreated.
            preference.getString(CAMERA_PREFERENCE, null)?.let { cameraId = it.toInt() }
            return cameraId
        }

        override fun setValue(thisRef: CameraFragment, property: KProperty<*>, value: Int) {
            cameraId = value
            // apply writes in the background, and the in-memory copy already holds the new value.
            preference.edit().putString(CAMERA_PREFERENCE, value.toString()).apply()
        }
    }


    companion object {
        /**
         * Preference key under which the chosen lens constant is stored.
         */
        private const val CAMERA_PREFERENCE = "selected_camera_id"
        /**
         * Camera requests, and the settings screen opened from the empty state, both return with
         * this code.
         */
        private const val CAMERA_PERMISSIONS_REQUEST_CODE = 100
        private const val MIC_PERMISSIONS_REQUEST_CODE = 101
        internal const val STORAGE_PERMISSION_REQUEST_CODE = 102

        /**
         * Represents the current state of camera use cases bound to the camera lifecycle.
         *
         * **[Image]**: Indicates that only the image capture use case is currently bound.
         *
         * **[Video]**: Indicates that only the video capture use case is currently bound.
         *
         * **[All]**: Indicates that all available camera use cases (image, video, etc.) are currently bound.
         *
         * **[None]**: Indicates that no camera use cases are currently bound.
         */
        enum class CameraUseCase { Image, Video, All, None }
    }
}
