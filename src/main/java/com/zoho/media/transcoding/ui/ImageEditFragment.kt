/*
 * Loads an image, lets the user paint on it, and hands the result back to the caller. In onCreate
 * the fragment reads its arguments. In onCreateView it scales the image down to at most 2K, makes
 * a blurred copy and passes both to the ZPaintView editor. It then applies colors, icons and
 * stroke limits, and registers the back handler. onViewCreated wires the undo, redo, erase, stroke
 * and done controls, plus a Compose color and brush picker that drives the same editor through
 * shared fields such as brush and the two BrushSize limits. The result goes to the stream channel,
 * to a JPEG file, or to a one-shot channel send.
 */
package com.zoho.media.transcoding.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zoho.media.R
import com.zoho.media.ZohoMedia
import com.zoho.media.databinding.FragmentZmediaImageEditBinding
import com.zoho.media.ktx.getFileName
import com.zoho.media.picker.bitmapStreamChannel
import com.zoho.media.picker.pickerResultChannel
import com.zoho.media.picker.MediaPickerResult
import com.zoho.media.picker.PickerOptions
import com.zoho.media.picker.ui.composable.BrushAttribute
import com.zoho.media.picker.ui.composable.ColorSelectionList
import com.zoho.media.picker.ui.customviews.StrokeWidthSelector
import com.zoho.media.picker.ui.customviews.ZPaintView
import com.zoho.media.transcoding.MediaDimension
import com.zoho.media.transcoding.MediaFile
import com.zoho.media.transcoding.MediaTranscoder
import com.zoho.media.transcoding.blur
import com.zoho.media.transcoding.getImageBitmapOptions
import com.zoho.media.transcoding.mimeType
import com.zoho.media.utils.BrushSize
import com.zoho.media.utils.logE
import com.zoho.media.utils.showDialog
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Edits the image at the "image_path" argument. In streaming mode ("produce_stream") each update
 * goes to bitmapStreamChannel and the done button is hidden. Otherwise the result is
 * written to a JPEG when picker options are present, or sent once over the channel when they are
 * not.
 */
internal class ImageEditFragment : Fragment() {

    /**
     * Assigned in onCreateView; every listener and helper reads it, so nothing here may run before
     * the view is inflated.
     */
    private lateinit var binding: FragmentZmediaImageEditBinding
    /**
     * Required argument; onCreate throws IllegalArgumentException when it is missing.
     */
    private lateinit var imagePath: String
    /**
     * Read from the "is_editor" argument; when true the root gets no top inset padding.
     */
    private var isParentFragment = false
    /**
     * Only read when streaming is off; null makes the done button call processBitmap instead of
     * saveImage.
     */
    private var pickerOptions: PickerOptions? = null

    /**
     * Comes from ZohoMedia.mediaHandler and may be null, in which case the built-in colors, icons
     * and brush sizes below are kept.
     */
    private var paintAttributes: ZohoMedia.ZPaintAttributes? = null
    /**
     * Stroke limits for the marker brush; setupAttributes replaces it when the paint attributes
     * supply one.
     */
    private var markerBrushSize = BrushSize(3f, 20f, 6f)
    /**
     * Stroke limits shared by the highlighter, the blur brush and the eraser.
     */
    private var nonMarkerBrushSize = BrushSize(8f, 40f, 15f)

    /**
     * Title and icon per brush, shown in the Compose picker; setupAttributes swaps only the icon
     * and keeps the title.
     */
    private var brushList = mutableMapOf(
        ZPaintView.Brush.MARKER to BrushAttribute(R.string.media_marker_title, R.drawable.media_ic_marker),
        ZPaintView.Brush.HIGHLIGHTER to BrushAttribute(R.string.media_highlighter_title, R.drawable.media_ic_highlighter),
        ZPaintView.Brush.BLUR to BrushAttribute(R.string.media_blur_title, R.drawable.media_ic_blur)
    )

    /**
     * Last brush picked in the Compose list; the stroke selector's get() reads the width of this
     * brush.
     */
    private var brush = ZPaintView.Brush.MARKER
    private var isStreamingModeEnabled = false

    /**
     * Gate for handleEraseUI and for the eraser button's visibility on brush change; while false
     * those paths do nothing.
     */
    private var isBrushEnabled = false
    /**
     * Filled by setupColorList before the Compose content reads colorList[0], and it always has at
     * least one entry.
     */
    private lateinit var colorList: List<Color>
    /**
     * Resting translationY of the color selector, the baseline both slide animations return to or
     * offset from.
     */
    private var colorSelectorY = 0f

    /**
     * Only used on API 33 and above; older devices use view haptics instead.
     */
    private lateinit var vibrator: Vibrator

    companion object {
        const val ARGUMENT_IMAGE_PATH = "image_path"
        const val DEFAULT_BLUR_RADIUS = 25f
        const val VIBRATE_DURATION = 50L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application context is used to fetch the service, so the Vibrator does not hold this
        // fragment's context.
        vibrator = requireContext().applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Streaming mode skips reading picker options, which leaves pickerOptions null.
        isStreamingModeEnabled = requireArguments().getBoolean("produce_stream", false)
        if (!isStreamingModeEnabled) pickerOptions = requireArguments().getParcelable("picker_options")

        imagePath = requireArguments().getString(ARGUMENT_IMAGE_PATH) ?: throw IllegalArgumentException("Image path is required")
        isParentFragment = requireArguments().getBoolean("is_editor", false)
        // Read once here; later changes to the handler's attributes do not reach an open editor.
        paintAttributes = ZohoMedia.mediaHandler?.getPaintAttributes()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZmediaImageEditBinding.inflate(inflater, container, false)

        // A null result is thrown as FileNotFoundException from onCreateView, so a bad path fails
        // view creation.
        val bitmap =
            MediaTranscoder.compressImageFile(
                MediaFile(File(imagePath)),
                imgBitmapOptions = getImageBitmapOptions(imagePath),
                mediaDimension = MediaDimension.Max2K
            ) ?: throw FileNotFoundException("Error processing image. Please check the file path")

        // The blurred copy is made once at a radius of 25 and given to the editor together with
        // the original.
        val blurredImage = blur(bitmap, requireContext(), DEFAULT_BLUR_RADIUS)
        binding.imageEditor.setBackgroundImage(bitmap, blurredImage)

        // The resting translation, which needs no layout pass. Both slide animations use this
        // value as their baseline.
        colorSelectorY = binding.colorSelector.translationY
        // Must run after inflation: it fills colorList, which the Compose content built in
        // onViewCreated indexes at 0.
        setupAttributes()
        // The callback is bound to the view lifecycle, so it is removed when this view is
        // destroyed.
        registerBackPressCallback()

        // Streaming mode has no done button; the result leaves through the channel on each image
        // update.
        binding.imageViewEditDone.visibility = if (isStreamingModeEnabled) View.GONE else View.VISIBLE

        return binding.root
    }

    private fun registerBackPressCallback() {
        // Enabled from the start, so this fragment always takes back presses while its view
        // exists.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Cancels the stream and clears the shared reference, so the update listener's
                // later trySend calls reach nothing.
                if (isStreamingModeEnabled && bitmapStreamChannel != null) {
                    bitmapStreamChannel?.cancel()
                    bitmapStreamChannel = null
                }

                // The discard dialog appears only outside streaming mode and only when the editor
                // reports something to discard; its negative action leaves.
                if (isStreamingModeEnabled || !binding.imageEditor.shouldShowDiscard())
                    handleBackPress()
                else
                    requireContext().showDialog(
                        getString(R.string.media_discard_dialog_title),
                        getString(R.string.media_dicard_dialog_message),
                        isDarkTheme = ZohoMedia.mediaHandler?.isDarkTheme() == true,
                        nagativeAction = { handleBackPress() }
                    )
            }

        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun handleBackPress() {
        // navigateUp returns false when there is no entry to go back to, for example when this is
        // the start destination, and the host activity is then finished.
        if (!findNavController().navigateUp())
            requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root by the stable system insets and consumes them. The top is left at 0 when
        // hosted as an editor inside another screen.
        requireActivity().window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            binding.root.setPadding(insets.stableInsetLeft, if (isParentFragment) 0 else insets.stableInsetTop, insets.stableInsetRight, insets.stableInsetBottom)
            insets.consumeStableInsets()
        }

        with(binding) {

            // Tints follow editor state: white3 marks an action as available, and lightGrey_dark
            // marks both as unavailable.
            imageEditor.setEditActionNotifyListener(object : ZPaintView.EditActionNotifyListener {
                override fun onUndoAvailable() {
                    DrawableCompat.setTint(imageViewEditUndo.drawable, ContextCompat.getColor(requireContext(), R.color.surface_white3))
                }

                override fun onRedoAvailable() {
                    DrawableCompat.setTint(imageViewEditRedo.drawable, ContextCompat.getColor(requireContext(), R.color.surface_white3))
                }

                override fun onRedoAndUndoUnAvailable() {
                    DrawableCompat.setTint(imageViewEditUndo.drawable, ContextCompat.getColor(requireContext(), R.color.surface_lightGrey_dark))
                    DrawableCompat.setTint(imageViewEditRedo.drawable, ContextCompat.getColor(requireContext(), R.color.surface_lightGrey_dark))
                }

                override fun onEraseVisibilityChange(isVisible: Boolean){
                    handleEraseUI(isVisible)
                }

            })

            // Routes through the activity's back dispatcher, so the close button gets the same
            // discard handling as the system back key.
            imageViewEditClose.setOnClickListener {
                requireActivity().onBackPressed()
            }

            imageViewEditDone.setOnClickListener {

                // The button is hidden in streaming mode, but this branch still ends the stream
                // and closes the activity if it is ever clicked.
                if (isStreamingModeEnabled) {
                    bitmapStreamChannel?.let { channel ->
                        channel.cancel()
                        bitmapStreamChannel = null
                    }
                    requireActivity().finish()
                    return@setOnClickListener
                }

                if (pickerOptions != null)
                    saveImage()
                else
                    processBitmap()
            }

            // get() uses the fragment's brush field, not the eraser, so it reports the last picked
            // brush's width even in erase mode.
            strokeSelector.setStrokeWeightListener(object : StrokeWidthSelector.StrokeWeightListener {

                override fun get(): Float = imageEditor.getStrokeWidth(brush)

                override fun set(strokeWeight: Float) {
                    imageEditor.setStrokeWidth(strokeWeight)
                }
            })

            // Starts with the eraser disabled and grey; this is a no-op while isBrushEnabled is
            // false.
            handleEraseUI(false)
            // Toggles erase mode. Turning it on applies the non-marker limits and the eraser width
            // and hides colors. Turning it off restores the limits of the editor's active brush
            // and its current width.
            imagePaintErase.setOnClickListener {

                if (!imageEditor.isEraseEnabled()) {
                    imagePaintErase.setBackgroundResource(R.drawable.media_icon_erase_bg)
                    imageEditor.setEraseMode(isEraseEnabled = true)
                    strokeSelector.isMarker = false
                    strokeSelector.setMinMax(nonMarkerBrushSize.min, nonMarkerBrushSize.max)
                    strokeSelector.setStrokeWeight(imageEditor.getStrokeWidth(ZPaintView.Brush.ERASER))
                    hideColorSelector()
                } else {
                    imagePaintErase.background = null
                    imageEditor.setEraseMode(isEraseEnabled = false)
                    strokeSelector.isMarker = true
                    if (imageEditor.activeBrush == ZPaintView.Brush.MARKER)
                        strokeSelector.setMinMax(markerBrushSize.min, markerBrushSize.max)
                    else strokeSelector.setMinMax(nonMarkerBrushSize.min, nonMarkerBrushSize.max)
                    strokeSelector.setStrokeWeight(imageEditor.currentStrokeWidth)
                    showColorSelector()
                }


            }

            // undo() returning true tints the icon white3; false greys it.
            imageViewEditUndo.setOnClickListener {
                val imageTintColor = if (imageEditor.undo()) ContextCompat.getColor(requireContext(), R.color.surface_white3) else
                    ContextCompat.getColor(requireContext(), R.color.surface_lightGrey_dark)

                DrawableCompat.setTint(imageViewEditUndo.drawable, imageTintColor)
            }

            // A long press clears all paint. wasErasing is read first because handleEraseUI(false)
            // can switch erase mode off. Returning true consumes the event so no click undo
            // follows.
            imageViewEditUndo.setOnLongClickListener {
                vibrate(it)
                val wasErasing = imageEditor.isEraseEnabled()
                handleEraseUI(false)
                imageEditor.clearPaint()
                imageEditor.setEraseMode(isEraseEnabled = false)
                imagePaintErase.background = null
                if(wasErasing) showColorSelector()
                true
            }

            // Same tinting rule as undo, driven by redo()'s result.
            imageViewEditRedo.setOnClickListener {
                val imageTintColor = if (imageEditor.redo()) ContextCompat.getColor(requireContext(), R.color.surface_white3) else
                    ContextCompat.getColor(requireContext(), R.color.surface_lightGrey_dark)

                DrawableCompat.setTint(imageViewEditRedo.drawable, imageTintColor)
            }

            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // fragment view rather than the fragment.
            with(colorSelector) {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )

                setContent {
                    // The initial state mirrors setupAttributes and setupColorList: the marker
                    // brush with the first color.
                    val selectedBrush = remember { mutableStateOf(ZPaintView.Brush.MARKER) }
                    val showColorSelectionList = remember { mutableStateOf(false) }
                    val selectedColor = remember { mutableStateOf(colorList[0]) }
                    val cColorList = colorList
                    val cBrushList = brushList

                    // Keyed on binding so the lambda is rebuilt if the binding instance changes.
                    // Picking a color also leaves erase styling and restores the current stroke
                    // width.
                    val onColorSelected = remember(binding) {
                        { color: Color ->
                            selectedColor.value = color
                            binding.imageEditor.setColor(color.toArgb())
                            binding.strokeSelector.setMarkerColor(color.toArgb())
                            binding.imagePaintErase.background = null
                            binding.strokeSelector.setStrokeWeight(binding.imageEditor.currentStrokeWidth)
                            binding.strokeSelector.isMarker = true
                        }
                    }

                    val onColorClose = remember {
                        { showColorSelectionList.value = false }
                    }

                    // Keyed on the fragment and binding. It closes the color list, records the
                    // brush for the stroke listener and applies brush-specific limits.
                    val onBrushSelected = remember(this@ImageEditFragment, binding) {
                        { aBrush: ZPaintView.Brush ->

                            selectedBrush.value = aBrush
                            showColorSelectionList.value = false

                            brush = aBrush

                            binding.imageEditor.setBrush(aBrush)

                            // The eraser button is hidden for the blur brush and shown for the
                            // others, but only while brushes are enabled.
                            if (isBrushEnabled) {
                                imagePaintErase.visibility = if (aBrush != ZPaintView.Brush.BLUR) View.VISIBLE else View.GONE
                                imagePaintErase.background = null
                            }

                            // The marker gets its own limits; the highlighter and blur share
                            // nonMarkerBrushSize.
                            if (aBrush == ZPaintView.Brush.MARKER) binding.strokeSelector.setMinMax(markerBrushSize.min, markerBrushSize.max)
                            else binding.strokeSelector.setMinMax(nonMarkerBrushSize.min, nonMarkerBrushSize.max)

                            binding.strokeSelector.setStrokeWeight(binding.imageEditor.getStrokeWidth(aBrush))
                            // The selector shows marker styling for every brush but blur.
                            binding.strokeSelector.isMarker = aBrush != ZPaintView.Brush.BLUR
                        }
                    }

                    val onBrushClick = remember {
                        { showColorSelectionList.value = true }
                    }

                    ColorSelectionList(
                        cColorList,
                        selectedColor.value,
                        onColorSelected,
                        cBrushList,
                        selectedBrush.value,
                        showColorSelectionList.value,
                        onColorClose,
                        onBrushSelected,
                        onBrushClick
                    )
                }

            }
        }
    }


    /**
     * Sends the final bitmap once and closes the channel only if the send succeeded. Any exception
     * is ignored, and the activity finishes either way.
     */
    private fun processBitmap(){
        try {
            bitmapStreamChannel?.trySend(binding.imageEditor.finalBitmap)?.let {
                if (it.isSuccess)
                    bitmapStreamChannel?.close()
            }
        }catch (e: Exception){}
        requireActivity().finish()
    }

    /**
     * Does nothing unless isBrushEnabled is true. Disabling also drops the eraser highlight and
     * turns erase mode off, so the button never stays active while unclickable.
     */
    fun handleEraseUI(isEnabled: Boolean) {
        if (!isBrushEnabled) return

        val colorValue = if (isEnabled) R.color.surface_white3
        else R.color.surface_lightGrey_dark
        binding.imagePaintErase.isClickable = isEnabled
        if (!isEnabled) {
            binding.imagePaintErase.background = null
            binding.imageEditor.setEraseMode(false)
        }
        DrawableCompat.setTint(binding.imagePaintErase.drawable, ContextCompat.getColor(requireContext(), colorValue))
    }

    /**
     * setupColorList runs first so that color is set before the brushes. Custom sizes must be
     * applied before setDefaultStrokeWidth, which must precede reading currentStrokeWidth.
     */
    private fun setupAttributes() {
        setupColorList()
        with(binding) {
            paintAttributes?.let {

                // Each icon is replaced only when the attributes provide it; a null entry keeps
                // the default.
                it.brushIconResourceList?.let { icons ->
                    icons.eraserIconResource?.let { imagePaintErase.setImageResource(it) }
                    icons.markerIconResource?.let { res -> brushList[ZPaintView.Brush.MARKER] = BrushAttribute(R.string.media_marker_title, res) }
                    icons.highlighterIconResource?.let { res -> brushList[ZPaintView.Brush.HIGHLIGHTER] = BrushAttribute(R.string.media_highlighter_title, res) }
                    icons.blurIconResource?.let { res -> brushList[ZPaintView.Brush.BLUR] = BrushAttribute(R.string.media_blur_title, res) }
                }

                it.markerBrushSize?.let { marker -> markerBrushSize = marker; }
                it.nonMarkerBrushSize?.let { nonMarker -> nonMarkerBrushSize = nonMarker }
            }

            // Passes the marker and non-marker start widths. For example, with the defaults and no
            // attributes the marker starts at its defaultStartWidth from BrushSize(3f, 20f, 6f).
            imageEditor.setDefaultStrokeWidth(markerBrushSize.defaultStartWidth, nonMarkerBrushSize.defaultStartWidth)

            strokeSelector.setStrokeWeight(imageEditor.currentStrokeWidth)
            imageEditor.setBrush(ZPaintView.Brush.MARKER)
            strokeSelector.setMinMax(markerBrushSize.min, markerBrushSize.max)
            // The eraser button starts hidden and is shown only through onBrushSelected while
            // brushes are enabled.
            imagePaintErase.visibility = View.GONE

            if (isStreamingModeEnabled)
                // In streaming mode every editor update is offered to the channel without
                // suspending. Failures, including sends to a closed channel, are logged rather
                // than thrown.
                binding.imageEditor.setOnImageUpdateListener {

                    try {
                        bitmapStreamChannel?.trySend(it)
                    }catch (e: Throwable){
                        logE(e.stackTraceToString())
                    }
                }
        }
    }

    /**
     * A null or empty custom list both fall back to the nine built-in colors, so colorList[0] is
     * always valid.
     */
    private fun setupColorList() {
        val context = requireContext()
        colorList = paintAttributes?.colorList?.let { colors ->
            if (colors.isNotEmpty()) colors.map { Color(it) }
            else null
        } ?: listOf(
            Color(ContextCompat.getColor(context, R.color.media_paint_color_red)),
            Color(ContextCompat.getColor(context, R.color.media_paint_color_pink)),
            Color(ContextCompat.getColor(context, R.color.media_paint_color_orange)),
            Color(ContextCompat.getColor(context, R.color.media_paint_color_yellow)),
            Color(ContextCompat.getColor(context, R.color.media_paint_color_green)),
            Color(ContextCompat.getColor(context, R.color.media_paint_color_blue)),
            Color(ContextCompat.getColor(context, R.color.media_paint_color_purple)),
            Color(ContextCompat.getColor(context, R.color.media_paint_color_white)),
            Color(ContextCompat.getColor(context, R.color.media_paint_color_black))
        )

        // The first color becomes both the editor's paint and the stroke selector's preview,
        // matching the Compose initial selection.
        binding.imageEditor.setColor(colorList[0].toArgb())

        binding.strokeSelector.setMarkerColor(colorList[0].toArgb())
    }


    private fun vibrate(view: View) {
        // Below API 33 the view's long-press haptic is used with the global setting ignored. From
        // API 33 on, a 50 ms one-shot at default amplitude goes through the Vibrator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    private fun saveImage() {
        val originalFile = File(imagePath)
        // The mkdirs result is not checked; a failure shows up later as an IOException in
        // saveBitmapToFile.
        pickerOptions?.outputDirectory?.mkdirs()
        // Elvis binds looser than plus, so ".jpg" is appended only to the random UUID, while an
        // original file name is kept as is. If outputDirectory is null, java.io.File uses the name
        // alone as the path.
        val outputFile = File(pickerOptions?.outputDirectory, requireContext().getFileName(originalFile) ?: UUID.randomUUID().toString() + ".jpg").absolutePath
        val bitmap: Bitmap = binding.imageEditor.finalBitmap
        saveBitmapToFile(bitmap, outputFile)
    }

    /**
     * Writes a JPEG at quality 100. On an IOException the trace is printed and the fragment stays
     * open, since navigation happens only after a successful write.
     */
    private fun saveBitmapToFile(bitmap: Bitmap, filePath: String) {
        try {
            val outputStream = FileOutputStream(filePath)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()

            // With preview on, "image_cropped" is set to true on the previous back stack entry's
            // saved state before navigating up. Otherwise a one-item result carrying the path and
            // mime type is offered to the picker channel and the activity finishes.
            if (pickerOptions?.showPreview == true) {
                findNavController().apply {
                    previousBackStackEntry?.savedStateHandle?.set("image_cropped", true)
                    navigateUp()
                }
            } else {
                try {
                    pickerResultChannel?.trySend(listOf(MediaPickerResult(filePath, null, File(filePath).mimeType, null, null)))
                }catch (e: Exception){}
                requireActivity().finish()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * Hides the color selector with a downward slide animation
     */
    private fun hideColorSelector() {
        // Slides from the current translation down by the selector's own height below the
        // baseline, past the parent's bottom edge it is constrained to.
        val animator = ObjectAnimator.ofFloat(
            /* target = */ binding.colorSelector,
            /* propertyName = */ "translationY",
            /* ...values = */ binding.colorSelector.translationY,
            /* ...values = */ colorSelectorY + binding.colorSelector.height
        )
        // Takes 200 ms and decelerates, so the panel starts fast and settles below the bottom
        // edge.
        animator.duration = 200
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    /**
     * Shows the color selector with an upward slide animation
     * The animation ensures the selector slides into view from its hidden position
     */
    private fun showColorSelector() {
        // Returns from wherever the selector currently is, even mid-hide, to the resting baseline
        // recorded in onCreateView.
        val animator = ObjectAnimator.ofFloat(
            /* target = */ binding.colorSelector,
            /* propertyName = */ "translationY",
            /* ...values = */ binding.colorSelector.translationY,
            /* ...values = */ colorSelectorY
        )
        // Same 200 ms as hiding, so toggling erase mode back and forth stays symmetric.
        animator.duration = 200
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }
}
