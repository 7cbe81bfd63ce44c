/*
 * Provides one entry object for opening the media picker, preview, crop and painter screens, and
 * for running transcoding and thumbnail work on files. Callers register a MediaHandler through
 * init and may set a MediaLogger; both sit in process-wide mutable fields. Each screen method
 * builds PickerOptions from an output directory, adjusts them, and hands them with the result
 * callback to an internal launcher. Each media method wraps a File with asMediaFile, delegates the
 * work, and turns exceptions into a failure Result, false or null instead of rethrowing them.
 */
package com.zoho.media

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.annotation.ColorInt
import com.zoho.media.picker.openImageCropInternal
import com.zoho.media.picker.openImageEditorInternal
import com.zoho.media.picker.openImagePainterInternal
import com.zoho.media.picker.openPickerInternal
import com.zoho.media.picker.openPreviewInternal
import com.zoho.media.picker.OnPickerResult
import com.zoho.media.picker.PickerOptions
import com.zoho.media.transcoding.MediaCompression
import com.zoho.media.transcoding.MediaDimension
import com.zoho.media.transcoding.MediaTranscoder
import com.zoho.media.transcoding.asMediaFile
import com.zoho.media.transcoding.generateThumbnailBase64
import com.zoho.media.transcoding.generateThumbnailBitmap
import com.zoho.media.transcoding.isAnimatedImage
import com.zoho.media.transcoding.isImage
import com.zoho.media.transcoding.isVideo
import com.zoho.media.transcoding.transcode
import com.zoho.media.utils.BrushIconResource
import com.zoho.media.utils.BrushSize
import com.zoho.media.utils.MediaLogger
import com.zoho.media.utils.logE
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking

/**
 * As a Kotlin object, its handler and logger fields are shared by every caller in the process, and
 * a later init or setLogger call replaces the earlier value.
 */
object ZohoMedia {

    interface MediaListener<ResultType> {
        fun onResult(result: ResultType)
    }

    interface TranscodeListener {
        fun onComplete(isSuccess: Boolean)
    }

    /**
     * getPaintAttributes has a default body returning null, so implementations only need the four
     * other members.
     */
    interface MediaHandler {
        fun isImagePainterEnabled(): Boolean
        fun isDarkTheme(): Boolean
        fun isAppFontEnabled(): Boolean
        @ColorInt
        fun getAccentColor(): Int
        fun getPaintAttributes(): ZPaintAttributes? = null
    }

    /**
     * Every field may be null. Construction throws when a supplied brush size has
     * defaultStartWidth outside min..max, and both bounds are inclusive: with min 2 and max 10, a
     * default of 12 throws, while 2 or 10 passes.
     */
    data class ZPaintAttributes @Throws(Exception::class) constructor(
        /**The icon R.drawable resource for various brushes ( ie, Pen, Marker, Rectangle, etc...)
         */
        val brushIconResourceList: BrushIconResource?,

        /**
         * The color list to show in paint in the same order.
         */
        val colorList: List<Int>?,

        /**
         * Defines the brush size for marker brushes.
         * Ensure that `defaultStartWidth` falls within the `min`-`max` range.
         */
        val markerBrushSize: BrushSize?,

        /**
         * Provides brush size for non marker brushes such as Pen, Line, etc...
         * Ensure that `defaultStartWidth` falls within the `min`-`max` range.
         */
        val nonMarkerBrushSize: BrushSize?,
    ){
        /**
         * Both sizes are checked in init, so an instance with an out-of-range default can never be
         * built; a null size skips its check.
         */
        init {
            markerBrushSize?.checkBrushSize()
            nonMarkerBrushSize?.checkBrushSize()
        }
        @Throws(Exception::class)
        private fun BrushSize.checkBrushSize() {
            if(defaultStartWidth > max || defaultStartWidth < min) throw Exception("Default start width should be in between specified min-max range")
        }
    }

    /**
     * Stays null until init runs.
     */
    internal var mediaHandler: MediaHandler? = null
    internal var mediaLogger: MediaLogger? = null

    @JvmStatic
    fun init(handler: MediaHandler) {
        mediaHandler = handler
    }

    fun setLogger(logger: MediaLogger?) {
        mediaLogger = logger
    }

    /**
     * In this DSL form, the builder starts with only the output directory set, the lambda mutates
     * it, and build() runs after it. The default empty lambda leaves every builder default in
     * place.
     */
    fun openPicker(
        context: Context,
        outputDirectory: File,
        pickerOptions: PickerOptions.Builder.() -> Unit = {},
        onPickerResult: OnPickerResult
    ) {
        val builder = PickerOptions.Builder(outputDirectory = outputDirectory)
        pickerOptions.invoke(builder)
        openPickerInternal(context, builder.build(), onPickerResult)
    }

    /**
     * Starts from default options for the directory and replaces only the editing options through
     * copy, so the previewed files get the caller's editing settings and defaults for everything
     * else.
     */
    @JvmStatic
    fun openPreview(
        context: Context,
        fileList: Set<String>,
        outputDirectory: File,
        mediaEditingOptions: PickerOptions.MediaEditingOptions,
        onPickerResult: OnPickerResult
    ) {
        openPreviewInternal(
            context = context,
            fileList = fileList,
            pickerOptions = PickerOptions.Builder(
                outputDirectory = outputDirectory
            ).build().copy(mediaEditingOptions = mediaEditingOptions),
            onPickerResult = onPickerResult
        )
    }

    /**
     * This overload takes already built options and passes them through unchanged.
     */
    @JvmStatic
    fun openPicker(
        context: Context,
        pickerOptions: PickerOptions,
        onPickerResult: OnPickerResult
    ) {
        openPickerInternal(context, pickerOptions, onPickerResult)
    }

    @JvmStatic
    fun openImageEditor(
        context: Context,
        imagePath: String,
        outputDirectory: File,
        mediaEditingOptions: PickerOptions.MediaEditingOptions,
        onPickerResult: OnPickerResult
    ) {
        // Routes to the crop launcher with default options for the directory, and puts the
        // caller's editing options into the same copy call.
        openImageCropInternal(
            context = context,
            imagePath = imagePath,
            // The editor keeps the built options but switches the fourth one off
            pickerOptions = PickerOptions.Builder(
                outputDirectory = outputDirectory
            ).build().let { options ->
                options.copy(
                    options.component1(),
                    options.component2(),
                    options.component3(),
                    false,
                    mediaEditingOptions = mediaEditingOptions
                )
            },
            onPickerResult = onPickerResult
        )
    }

    @JvmStatic
    fun openImagePainter(
        context: Context,
        imagePath: String,
        pickerResult: OnPickerResult
    ) {
        openImagePainterInternal(
            context = context,
            imagePath = imagePath,
            onPickerResult = pickerResult
        )
    }

    /**
     * Returns the launcher's ImageEditorStream directly; FileNotFoundException is declared for
     * Java callers rather than caught here.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun openImageEditor(
        context: Context,
        imagePath: String,
        isStream: Boolean
    ): ImageEditorStream {
        return openImageEditorInternal(context, imagePath, isStream)
    }

    /**
     * The options lambda configures the MediaTranscoder before it processes the file. A false from
     * transcode yields a failure holding a bare Exception with no message. A thrown exception is
     * logged and becomes the failure cause, so callers can tell the two cases apart only by the
     * exception.
     */
    suspend fun transcode(
        file: File,
        outputFile: File,
        transcoderOptions: MediaTranscoder.() -> Unit
    ): Result<Unit> {
        return try {
            val input = file.asMediaFile()
            val output = outputFile.absolutePath
            val success = input.transcode(output, transcoderOptions)
            if (success) {
                Result.success(Unit)
            } else {
                Result.failure(exception = Exception())
            }
        } catch (exception: Exception) {
            logE("Transcoding error | exception:${Log.getStackTraceString(exception)}")
            Result.failure(exception)
        }
    }

    /**
     * Compresses an image from a given source file and saves the result to the specified output file.
     *
     * The operation is performed synchronously, but it uses a coroutine internally to handle
     * background processing. This method is safe to call on a background thread.
     *
     * @param file The source image [File] to compress.
     * @param outputFile The destination [File] where the compressed image will be saved.
     * @param dimension The target [MediaDimension]. Defaults to [MediaDimension.Max2K].
     * @param compression The target [MediaCompression] quality. Defaults to [MediaCompression.HighQuality].
     * @return `true` if the compression and file write were successful, `false` otherwise.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(InterruptedException::class)
    fun compressImage(
        file: File,
        outputFile: File,
        dimension: MediaDimension = MediaDimension.Max2K,
        compression: MediaCompression = MediaCompression.HighQuality()
    ): Boolean {
        // runBlocking holds the calling thread until transcode returns, and the Boolean it returns
        // becomes the method's result.
        return runBlocking {
            try {
                val mediaFile = file.asMediaFile()
                // This throw happens inside the try, so the catch below reports a non-image as
                // false instead of propagating the exception.
                if (!mediaFile.isImage()) throw IllegalArgumentException("Input file is not an image.")
                // Resize and compression are configured together in one transcode pass that writes
                // to outputFile's path.
                mediaFile.transcode(outputFile.path) {
                    resize {
                        setDimension(dimension)
                    }
                    compress {
                        setMediaCompression(compression)
                    }
                }
            } catch (e: Exception) {
                logE("Image compression error | exception:${Log.getStackTraceString(e)}")
                false
            }
        }
    }

    /**
     * Bounds default to 50 by 50. Any exception, including an unreadable file, is logged and gives
     * null.
     */
    fun generateThumbnailBitmap(
        file: File,
        maxWidth: Float = 50F,
        maxHeight: Float = 50F
    ): Bitmap? {
        return try {
            file.asMediaFile().generateThumbnailBitmap(maxWidth, maxHeight)
        } catch (exception: Exception) {
            logE("Thumbnail generation error | exception:${Log.getStackTraceString(exception)}")
            null
        }
    }

    /**
     * maxOutputLength, which defaults to 2500, is passed through with the bounds; as with the
     * bitmap form, failures are logged and give null.
     */
    fun generateThumbnailBase64(
        file: File,
        maxWidth: Float = 50F,
        maxHeight: Float = 50F,
        maxOutputLength: Int = 2500
    ): String? {
        return try {
            file.asMediaFile().generateThumbnailBase64(maxWidth, maxHeight, maxOutputLength)
        } catch (exception: Exception) {
            logE("Thumbnail generation error | exception:${Log.getStackTraceString(exception)}")
            null
        }
    }

    /**
     * Because this extension is declared inside the object, Kotlin callers need the object in
     * scope to use it. It catches Throwable, not just Exception, and returns false without
     * logging.
     */
    fun File.isAnimatedImage(): Boolean {
        return try {
            this.asMediaFile().isAnimatedImage()
        } catch (ex: Throwable) {
            false
        }
    }

    /**
     * Returns track info only when the file is a video. Non-videos and any Throwable raised while
     * reading the file both fall through to null without logging.
     */
    fun File.getTrackInfo(): String? {
        try {
            val mediaFile = this.asMediaFile()
            if (mediaFile.isVideo()) {
                return MediaTranscoder.getTrackInfo(this.absolutePath)
            }
        } catch (ex: Throwable){
            // Unreadable files are treated as having no track info
        }
        return null
    }
}
