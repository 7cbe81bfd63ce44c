package com.zoho.media.picker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * A comprehensive configuration for the media picker.
 *
 * This data class defines the behavior and features of the media selection process, such as which
 * media types are allowed, selection limits, and whether editing is enabled.
 *
 * We provide a [Builder] with a type-safe Domain Specific Language (DSL) for creating an
 * instance of this class.
 *
 * @property outputDirectory A [File] directory where persistent copies of the final, user-approved results will be saved.
 * @property pickerType The source for media selection, such as [PickerType.Both].
 * @property mediaType The type of media that can be selected, such as [MediaType.Both].
 * @property showPreview If `true`, a preview of the selected media is shown.
 * @property allowMultiple If `true`, the user can select more than one media item.
 * @property maxAllowedFileSize The maximum file size for a selection.
 * @property maxSelectionAllowed The maximum number of items the user can select.
 * @property maxRecordingDuration The maximum recording length for the camera.
 * @property mediaEditingOptions Fine-grained control over which editing features are enabled.
 */
@Parcelize
data class PickerOptions internal constructor(
    val outputDirectory: File,
    val pickerType: PickerType,
    val mediaType: MediaType,
    val showPreview: Boolean,
    val allowMultiple: Boolean,
    val maxAllowedFileSize: Long,
    val maxSelectionAllowed: Int,
    val maxRecordingDuration: Long,
    val mediaEditingOptions: MediaEditingOptions
) : Parcelable {

    /**
     * A builder class for creating [PickerOptions] using a DSL.
     */
    @PickerDsl
    class Builder(private val outputDirectory: File) {
        var pickerType: PickerType = PickerType.Both
        var mediaType: MediaType = MediaType.Both
        var showPreview: Boolean = true
        var allowMultiple: Boolean = true
        /**
         * Long.MAX_VALUE means no practical size cap unless the caller sets one.
         */
        var maxAllowedFileSize: Long = Long.MAX_VALUE
        /**
         * This limit is kept even when allowMultiple is false; the builder does not reconcile the
         * two.
         */
        var maxSelectionAllowed: Int = 30
        /**
         * Long.MAX_VALUE leaves recording length uncapped by default.
         */
        var maxRecordingDuration: Long = Long.MAX_VALUE

        /**
         * Private, so it can only change through the nested mediaEditingOptions DSL; if that is
         * never called, all editing defaults apply.
         */
        private var mediaEditingOptions: MediaEditingOptions = MediaEditingOptions()

        /**
         * Nested DSL for fine-grained control over media editing features.
         *
         * @param editingOptions A lambda to configure editing behavior using the [MediaEditingOptions.Builder].
         */
        fun mediaEditingOptions(editingOptions: MediaEditingOptions.Builder.() -> Unit) {
            // Every call starts from fresh defaults, so a later call replaces an earlier one
            // completely instead of merging with it.
            val builder = MediaEditingOptions.Builder()
            builder.editingOptions()
            mediaEditingOptions = builder.build()
        }

        /**
         * No field is checked here; limits and flags reach PickerOptions exactly as they were set.
         */
        fun build(): PickerOptions {
            return PickerOptions(
                outputDirectory,
                pickerType,
                mediaType,
                showPreview,
                allowMultiple,
                maxAllowedFileSize,
                maxSelectionAllowed,
                maxRecordingDuration,
                mediaEditingOptions
            )
        }
    }

    /**
     * A nested data class to provide fine-grained control over the media editing features.
     *
     * @property allowImageEditing If `true`, the image editor will be available.
     * @property allowVideoEditing If `true`, the video trimmer UI will be available.
     * @property imageCropType The type of crop interface shown to the user (e.g., [CropType.Square], [CropType.Free]).
     * @property showCropGuidelines If `true`, shows guidelines on the crop view.
     * @property videoTrimMinDurationMs The minimum allowed video duration in milliseconds.
     * @property videoTrimMaxDurationMs The maximum allowed video duration in milliseconds.
     */
    @Parcelize
    data class MediaEditingOptions(
        val allowImageEditing: Boolean = true,
        val allowVideoEditing: Boolean = true,
        val imageCropType: CropType = CropType.Free,
        val showCropGuidelines: Boolean = true,
        val videoTrimMinDurationMs: Long = 1000L,
        val videoTrimMaxDurationMs: Long = 30000L
    ) : Parcelable {

        /**
         * Builder class for [MediaEditingOptions], used by the nested [PickerOptions.Builder.mediaEditingOptions] DSL.
         */
        @PickerDsl
        class Builder {
            var allowImageEditing: Boolean = true
            var allowVideoEditing: Boolean = true
            var imageCropType: CropType = CropType.Free
            var showCropGuidelines: Boolean = true
            /**
             * These defaults mirror the MediaEditingOptions constructor: a 1 s minimum and a 30 s
             * maximum trim length.
             */
            var videoTrimMinDurationMs: Long = 1_000L
            /**
             * Nothing enforces that the maximum is at least the minimum.
             */
            var videoTrimMaxDurationMs: Long = 30_000L

            fun build(): MediaEditingOptions {
                return MediaEditingOptions(
                    allowImageEditing,
                    allowVideoEditing,
                    imageCropType,
                    showCropGuidelines,
                    videoTrimMinDurationMs,
                    videoTrimMaxDurationMs
                )
            }
        }

        /**
         * Defines the type of cropping UI shown to the user.
         */
        sealed class CropType(
            internal open val aspectRatioX: Int = -1,
            internal open val aspectRatioY: Int = -1
        ) : Parcelable {
            @Parcelize
            /** A free-form crop without a fixed aspect ratio. */
            object Free : CropType()

            @Parcelize
            /** A crop with a fixed 1:1 aspect ratio. */
            object Square : CropType()

            @Parcelize
            /** A circular crop. */
            object Circle : CropType()

            @Parcelize
            /** A crop that keeps the original aspect ratio. */
            object Original : CropType()

            /**
             * Only Custom passes real ratio values to the base class; every other crop type keeps
             * the -1 defaults for both axes. Custom is a plain class, so two instances with the
             * same ratio are not equal.
             */
            @Parcelize
            /** A crop with a custom aspect ratio (e.g., 16:9). */
            class Custom(
                override val aspectRatioX: Int,
                override val aspectRatioY: Int
            ) : CropType(aspectRatioX, aspectRatioY)
        }
    }
}
