/*
 * Shows a picked image in a crop view and lets the user crop, rotate and mirror it before writing
 * the result into the picker's output directory. onCreate reads the image path and PickerOptions
 * from the arguments, and onViewCreated loads the image, sets the crop shape once loading finishes
 * and wires every button. Each rotate and mirror tap is recorded in editActions so Reset can undo
 * them in reverse, and the same stack decides whether Reset is enabled. Done either copies the
 * untouched source or starts an async crop. The crop-complete listener then returns to the
 * previous screen with a flag, or sends the path through pickerResultChannel and finishes the
 * activity.
 */
package com.zoho.media.transcoding.ui

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.canhub.cropper.CropImageView
import com.canhub.cropper.R
import com.zoho.media.ZohoMedia
import com.zoho.media.databinding.FragmentZmediaImageCropBinding
import com.zoho.media.ktx.applyAppFont
import com.zoho.media.ktx.getFileName
import com.zoho.media.picker.pickerResultChannel
import com.zoho.media.picker.MediaPickerResult
import com.zoho.media.picker.PickerOptions
import com.zoho.media.transcoding.mimeType
import java.io.File
import java.io.IOException
import java.util.Stack
import java.util.UUID

internal class ImageCropFragment : Fragment() {
    private lateinit var binding: FragmentZmediaImageCropBinding
    private lateinit var imagePath: String
    private lateinit var pickerOptions: PickerOptions
    /**
     * Read from the "is_editor" argument; when true, the top window inset is not applied as
     * padding.
     */
    private var isParentFragment = false

    /**
     * Holds ACTION_ROTATE and ACTION_FLIP codes in the order applied, with redundant runs
     * collapsed by ImageEditActionStack.push.
     */
    private var editActions = ImageEditActionStack<Int>()
    private var defaultRotationDegrees = 0
    /**
     * Computed once on first read from the view's wholeImageRect and rotatedDegrees at that
     * moment, so later rotations do not change it; read before an image is set, the cached value
     * is an empty Rect at the origin.
     */
    private val fullImageRect by lazy { calculateFullImageRect() }

    companion object {
        const val ARGUMENT_IMAGE_PATH = "image_path"
        private const val ACTION_ROTATE = 1
        private const val ACTION_FLIP = 2
    }

    private var outputFilePath: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no "picker_options" argument, onCreate returns here before reading the editor flag
        // or the image path.
        pickerOptions = requireArguments().getParcelable<PickerOptions>("picker_options") ?: return
        isParentFragment = requireArguments().getBoolean("is_editor", false)
        // requireNotNull throws IllegalArgumentException with this message when the path argument
        // is absent.
        imagePath = requireNotNull(requireArguments().getString(ARGUMENT_IMAGE_PATH) ){
            "Image path is required"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZmediaImageCropBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root by the stable insets so the controls stay clear of the system bars, and
        // returns the insets with the stable part consumed.
        requireActivity().window.decorView.setOnApplyWindowInsetsListener { _, windowInsets ->
            binding.root.setPadding(windowInsets.stableInsetLeft, if (isParentFragment) 0 else windowInsets.stableInsetTop, windowInsets.stableInsetRight, windowInsets.stableInsetBottom)
            windowInsets.consumeStableInsets()
        }

        // Loading is asynchronous, so the crop rect and shape are set in the completion listener
        // below, not here.
        binding.cropImageView.setImageUriAsync(Uri.fromFile(File(imagePath)))

        binding.textViewCancel.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.textViewDone.applyAppFont(Typeface.BOLD)
        binding.textViewReset.applyAppFont(Typeface.BOLD)

        // If loading fails nothing is configured. On success the crop rect is first reset to the
        // full image, then the shape and aspect ratio follow the configured crop type.
        binding.cropImageView.setOnSetImageUriCompleteListener { _, _, error ->
            if (error == null){
                binding.cropImageView.cropRect = fullImageRect

                when(pickerOptions.mediaEditingOptions.imageCropType) {
                    PickerOptions.MediaEditingOptions.CropType.Free -> {
                        binding.cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
                        binding.cropImageView.setFixedAspectRatio(false)
                    }
                    PickerOptions.MediaEditingOptions.CropType.Square -> {
                        binding.cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
                        binding.cropImageView.setAspectRatio(1, 1)
                        binding.cropImageView.setFixedAspectRatio(true)
                    }
                    PickerOptions.MediaEditingOptions.CropType.Circle -> {
                        binding.cropImageView.cropShape = CropImageView.CropShape.OVAL
                        binding.cropImageView.setAspectRatio(1, 1)
                        binding.cropImageView.setFixedAspectRatio(true)
                    }
                    PickerOptions.MediaEditingOptions.CropType.Original -> {
                        binding.cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
                        // Locks the ratio to the image's own size; for a 4000x3000 image the crop
                        // box keeps a 4:3 shape.
                        binding.cropImageView.setAspectRatio(fullImageRect.width(), fullImageRect.height())
                        binding.cropImageView.setFixedAspectRatio(true)
                    }
                    is PickerOptions.MediaEditingOptions.CropType.Custom -> {
                        val cropType = pickerOptions.mediaEditingOptions.imageCropType
                        binding.cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
                        binding.cropImageView.setAspectRatio(cropType.aspectRatioX, cropType.aspectRatioY)
                        binding.cropImageView.setFixedAspectRatio(true)
                    }
                }

            }
        }

       // Fires after croppedImageAsync finishes writing; on error, Done is re-enabled so the user
       // can try again.
       binding.cropImageView.setOnCropImageCompleteListener { _, result ->
           if (result.error != null) {
               binding.textViewDone.isEnabled = true
               return@setOnCropImageCompleteListener
           }
           if (pickerOptions.showPreview) {
               findNavController().apply {
                   // Leaves "image_cropped" = true in the previous destination's saved state so
                   // that screen can tell a new file was written.
                   previousBackStackEntry?.savedStateHandle?.set("image_cropped", true)
                   navigateUp()
               }
           } else {
               // Any exception here, including a null channel or output path hit by !!, is
               // swallowed, and the activity still finishes.
               try {
                   val pickerResultChannel = pickerResultChannel!!
                   val outputPath = outputFilePath!!
                   val mimeType = File(outputFilePath!!).mimeType
                   pickerResultChannel.trySend(listOf(MediaPickerResult(outputPath, null, mimeType, null, null)))
               }catch (e : Exception) {
               }
               requireActivity().finish()
           }
       }

        binding.cropImageView.setOnSetCropOverlayMovedListener {
            // Reset is enabled when any edit is recorded or the crop box differs from the full
            // image, the same rule ImageEditActionStack.push applies.
            val isEnabled = if (editActions.empty()) { binding.cropImageView.cropRect != fullImageRect } else true
            binding.textViewReset.isEnabled = isEnabled
            binding.textViewReset.alpha = if (isEnabled) 1f else 0.5f
        }

        binding.cropImageView.guidelines = if(pickerOptions.mediaEditingOptions.showCropGuidelines) CropImageView.Guidelines.ON else CropImageView.Guidelines.OFF

        // Any failure while tinting the progress bar with the host's accent colour is ignored;
        // with no handler the default tint stays.
        runCatching {
            val handler = ZohoMedia.mediaHandler

            if(handler != null){
                // R here is the cropper library's R, so this id names the progress bar inside
                // CropImageView's own layout.
                binding.cropImageView.findViewById<ProgressBar>(R.id.CropProgressBar)?.indeterminateTintList = ColorStateList.valueOf(handler.getAccentColor())
            }
        }

        binding.textViewReset.setOnClickListener {
            // Undo the recorded edits in reverse order
            while (!editActions.empty()){
                // Pops newest first. Each rotate tap turned the image -90, so +90 undoes it, and a
                // second flip cancels a flip; for a stack [ROTATE, FLIP], FLIP is undone first,
                // then ROTATE.
                when(editActions.pop()){
                    ACTION_ROTATE -> binding.cropImageView.rotateImage(90)
                    ACTION_FLIP -> binding.cropImageView.flipImageHorizontally()
                }
            }

            // Auto zoom is off only while the rect is reset to the full image, then restored.
            binding.cropImageView.isAutoZoomEnabled = false
            binding.cropImageView.cropRect = fullImageRect
            binding.cropImageView.isAutoZoomEnabled = true

            binding.textViewReset.isEnabled = false
            binding.textViewReset.alpha = 0.5f
        }

        binding.imageViewMirror.setOnClickListener {
            binding.cropImageView.flipImageHorizontally()
            editActions.push(ACTION_FLIP)
        }

        binding.imageViewRotate.setOnClickListener {
            // Turns the image 90 degrees counter-clockwise; push may collapse this with earlier
            // rotations.
            binding.cropImageView.rotateImage(-90)
            editActions.push(ACTION_ROTATE)
        }

        binding.textViewDone.setOnClickListener { view->
            view.isEnabled = false

            val sourceFile = File(imagePath)
            pickerOptions.outputDirectory.mkdirs()
            // Keeps the source file name when getFileName returns one, otherwise uses a random
            // UUID with a .jpg extension.
            val destinationFile = File(pickerOptions.outputDirectory, requireContext().getFileName(sourceFile) ?: "${UUID.randomUUID()}.jpg")
            outputFilePath = destinationFile.absolutePath

            if(pickerOptions.showPreview){
                // With no recorded edit and the crop box still covering the whole image, cropping
                // is skipped and the source is copied as is. The copy is skipped when source and
                // destination are the same file and overwrites any existing file.
                if(editActions.isEmpty() && binding.cropImageView.cropRect == fullImageRect) {
                    if(sourceFile.absolutePath != destinationFile.absolutePath){
                        sourceFile.copyTo(destinationFile, overwrite = true)
                    }
                    // This path does not set "image_cropped", unlike the crop-complete listener.
                    requireActivity().onBackPressed()
                } else {
                    // The result is handled in the crop-complete listener, which reads
                    // outputFilePath set above.
                    binding.cropImageView.croppedImageAsync(customOutputUri = Uri.fromFile(destinationFile))
                }
            } else {
                if(editActions.isEmpty() && binding.cropImageView.cropRect == fullImageRect){
                    if(sourceFile.absolutePath != destinationFile.absolutePath){
                        sourceFile.copyTo(destinationFile, overwrite = true)
                    }
                    // Sends the copied file directly; !! throws if no result channel is set.
                    pickerResultChannel!!.trySend(listOf(MediaPickerResult(destinationFile.absolutePath, null, destinationFile.mimeType, null, null)))
                    requireActivity().finish()
                } else {
                    binding.cropImageView.croppedImageAsync(customOutputUri = Uri.fromFile(destinationFile))
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resets the crop view to fill its parent after a configuration change.
        binding.cropImageView.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT; width = ViewGroup.LayoutParams.MATCH_PARENT }
    }

    @Throws(IOException::class)
    private fun applyBitmapRotation() {
        // Reads the EXIF orientation from the file at imagePath; opening or reading it can throw
        // IOException.
        val exifInterface = ExifInterface(imagePath)
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        var flippedHorizontally = false
        // Maps the EXIF orientation to degrees; TRANSVERSE (90) and FLIP_VERTICAL (180) also
        // mirror the image, and unknown or normal values give 0.
        defaultRotationDegrees = when(orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            ExifInterface.ORIENTATION_TRANSVERSE -> 90.also { flippedHorizontally = true }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180.also { flippedHorizontally = true }
            ExifInterface.ORIENTATION_TRANSPOSE -> 270
            else -> 0
        }
        if(flippedHorizontally) binding.cropImageView.flipImageHorizontally()
        binding.cropImageView.rotatedDegrees = defaultRotationDegrees
    }

    /**
     * Builds a rect at the origin sized like wholeImageRect, swapping width and height when the
     * view is rotated 90 or 270. For example, a 4000x3000 image rotated 90 gives right = 3000 and
     * bottom = 4000; the left and top of wholeImageRect are ignored.
     */
    private fun calculateFullImageRect(): Rect {
        val rect = Rect()
        rect.left = 0
        rect.top = 0
        val wholeImageRect = binding.cropImageView.wholeImageRect ?: return rect
        if(binding.cropImageView.rotatedDegrees == 90 || binding.cropImageView.rotatedDegrees == 270){
            rect.bottom = wholeImageRect.right
            rect.right = wholeImageRect.bottom
        } else {
            rect.bottom = wholeImageRect.bottom
            rect.right = wholeImageRect.right
        }
        return rect
    }

    /**
     * Inner class so push can reach binding and fullImageRect. Push collapses runs: a fourth
     * consecutive rotate removes the three before it (4 x -90 = 360), and a second consecutive
     * flip removes the first. For example, pushing ROTATE onto [FLIP, ROTATE, ROTATE, ROTATE]
     * leaves [FLIP].
     */
    inner class ImageEditActionStack<T> : Stack<T>() {
        override fun push(item: T): T {
            // Four rotations or two flips cancel out, so they are dropped from the stack
            if (item == ACTION_ROTATE && size >= 3 && elementAt(size - 1) == item && elementAt(size - 2) == item && elementAt(size - 3) == item) {
                removeElementAt(size - 1)
                removeElementAt(size - 1)
                removeElementAt(size - 1)
            } else if(item == ACTION_FLIP && size >= 1 && elementAt(size - 1) == item  ){
                removeElementAt(size-1)
            } else {
                super.push(item)
            }
            // Refreshes Reset after every push, including collapsing ones, since the stack may now
            // be empty.
            val isEnabled = if (empty()) { binding.cropImageView.cropRect != fullImageRect } else true
            binding.textViewReset.isEnabled = isEnabled
            binding.textViewReset.alpha = if (isEnabled) 1f else 0.5f
            // Returns the pushed item even when it was not stored.
            return item
        }
    }
}
