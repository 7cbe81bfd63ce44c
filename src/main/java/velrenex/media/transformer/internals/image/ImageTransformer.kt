/*
 * Resizes, re-orients and recompresses one image file into a new file inside an output directory,
 * doing the work on a dedicated handler thread. transform checks its inputs and reads only the
 * image bounds. compressImageFile turns the requested Dimension into a target width and height.
 * decodeAndResizeBitmap then decodes with a power-of-two sample size and applies a matrix from
 * applyTransform that mirrors, scales and rotates by EXIF orientation. saveToFile chooses the
 * format and extension, writes the bytes and returns the file; exceptions raised along the way
 * become a failed Result, and the thread is quit when transform returns.
 */
package velrenex.media.transformer.internals.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import velrenex.media.transformer.Dimension
import velrenex.media.transformer.Format
import velrenex.media.transformer.mimeType
import velrenex.media.transformer.internals.Transformer
import velrenex.media.transformer.utils.logD
import velrenex.media.transformer.utils.logE
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.io.nameWithoutExtension
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Image Transformer to resize and compress the given image File
 * @param inputFile File Object | Source image that need to resize and compress
 * @param outputFileDirectory File Object | Destination directory where resized and compressed image output should be delivered to
 * @param options ImageTransformOptions Object | Desired options containing the format image, quality and output dimensions
 */
internal class ImageTransformer(
    private val inputFile: File,
    private val outputFileDirectory: File,
    private val options: ImageTransformOptions
) : Transformer {
    private val tag = "Image_Transformer_Tag"

    /**
     * The lazy delegate does not defer anything in practice: the dispatcher initializer below
     * reads its looper while the object is constructed, so the thread starts then.
     */
    private val transformerThread: HandlerThread by lazy {
        HandlerThread(
            "VideoTransformerThread(${hashCode()})",
            Process.THREAD_PRIORITY_FOREGROUND
        ).apply {
            start()
        }
    }

    /**
     * Coroutines dispatched here run one at a time on the single handler thread, so the decode,
     * matrix and save steps never run in parallel for one instance.
     */
    private val dispatcher: HandlerDispatcher =
        Handler(transformerThread.looper).asCoroutineDispatcher("VideoTransformerDispatcher(${hashCode()})")

    /**
     * The SupervisorJob is only a starting value; transform merges the caller's context over it.
     */
    private var coroutineContext: CoroutineContext = dispatcher + SupervisorJob()

    /**
     * Holds the result of createNewFile from the last save: false when a file with that name
     * already existed. It is only used in a log message.
     */
    private var isOutputFileCreated: Boolean? = null

    /**
     * Start compressing and resizing the image file
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun transform(): Result<File> {
        // Keys in the caller's context, such as its Job, replace the same keys set here, except
        // the dispatcher, so cancelling the caller cancels this work on the handler thread.
        coroutineContext += currentCoroutineContext() + dispatcher

        // The outer try exists only for the finally below, so the thread is stopped whether the
        // inner block returns a success, a failure or throws.
        return try {
            withContext(coroutineContext) {
            try {
                // Checks for cancellation before any file access, so a caller that is already
                // cancelled gets no work done.
                ensureActive()

                this.logD(
                    "GIVEN OPTIONS: quality: ${options.quality.value} | outputDimensions: ${options.outputDimensions} | format: ${options.format}",
                    tag
                )
                // A quality outside 0..100 throws IllegalArgumentException, which the catch below
                // turns into a failed Result instead of letting it reach the caller.
                require(options.quality.value in 0..100) {
                    "quality should be in range of 0 to 100"
                }

                if (inputFile.exists().not()) {
                    return@withContext Result.failure(Exception("Image Transformer: Input file does not exist"))
                }

                // mkdirs creates missing parent directories too; a false return with the directory
                // still absent ends the call with a failure.
                if (!outputFileDirectory.exists() && !outputFileDirectory.mkdirs()) {
                    return@withContext Result.failure(Exception("Image Transformer: Output file directory does not exist and could not be created"))
                }

                // Only the width, height and type are filled in here; the same Options object is
                // reused later for the real decode.
                val bitmapOption = getImageBitmapOptions(inputFile)

                val imageFile = compressImageFile(
                    dimension = options.outputDimensions,
                    bitmapOption = bitmapOption
                )

                // A null bitmap means BitmapFactory could not decode the file, for example a file
                // that is not an image.
                if (imageFile == null) {
                    Result.failure(
                        IllegalArgumentException(
                            "Bitmap must not be null: Path ${inputFile.absolutePath} options $bitmapOption"
                        )
                    )
                } else {
                    val outputFile = saveToFile(imageFile)
                    Result.success(outputFile)
                }
            } catch (e: Exception) {
                // Exceptions rethrown by applyTransform and saveToFile arrive here with their
                // dimensions, format and stack trace already in the message.
                this.logE(
                    "Error catch. message: ${e.message} | cause: ${e.cause}",
                    tag
                )
                Result.failure(e)
            }
        }
        } finally {
            // quitSafely lets messages already queued finish before the looper stops.
            transformerThread.quitSafely()
        }
    }

    private fun getImageBitmapOptions(imageFile: File) =
        BitmapFactory.Options().apply {
            // With this flag decodeFile allocates no pixels and returns null, but still sets
            // outWidth and outHeight on the options.
            inJustDecodeBounds = true
        }.also {
            BitmapFactory.decodeFile(imageFile.absolutePath, it)
        }

    /**
     * Decode bitmap from file and resize based on given dimension Object
     * @param dimension Dimension Object | Desired dimension Object to be the resized result
     * @param bitmapOption Options Object | Decoded bounds of the source image
     * @return Bitmap Object
     */
    @Suppress("MagicNumber")
    private fun compressImageFile(
        dimension: Dimension,
        bitmapOption: Options
    ): Bitmap? {
        // Dimension.Original keeps the source width and height, so the only size reduction then
        // comes from what the sample size and matrix apply.
        val useOriginalDimension = dimension == Dimension.Original

        var resizedWidth = bitmapOption.outWidth
        var resizedHeight = bitmapOption.outHeight
        val resizeNeeded = !useOriginalDimension

        this@ImageTransformer.logD(
            "COMPRESS IMAGE: resizeNeeded: $resizeNeeded | resizedWidth: $resizedWidth | resizedHeight: $resizedHeight",
            tag
        )

        if (resizeNeeded) {
            // Custom sizes are taken as given and not fitted to the aspect ratio, so the matrix
            // later scales width and height independently and can stretch the image.
            val (desiredWidth, desiredHeight) = when (dimension) {
                is Dimension.Custom -> Pair(dimension.width, dimension.height)
                is Dimension.Original -> Pair(
                    bitmapOption.outWidth,
                    bitmapOption.outHeight
                )

                else -> {
                    // The chosen number caps the longer side; any Dimension not matched here uses
                    // 1280.
                    val desiredPixelRes = when (dimension) {
                        Dimension.Max1080 -> 1080
                        Dimension.Max720 -> 720
                        Dimension.Max480 -> 480
                        else -> 1280 // defaulting to 1280
                    }

                    // Example: a 4000x3000 source gives ratio 1.333; with Max1080 the landscape
                    // branch yields 1080x810, and a 3000x4000 source yields 810x1080 through the
                    // portrait branch. A square image takes the landscape branch, so it becomes
                    // 1080x1080.
                    val aspectRatio = bitmapOption.outWidth.toFloat() / bitmapOption.outHeight
                    if (bitmapOption.outWidth < bitmapOption.outHeight) { // Portrait mode
                        Pair((desiredPixelRes * aspectRatio).toInt(), desiredPixelRes)
                    } else { // landscape mode
                        Pair(desiredPixelRes, (desiredPixelRes / aspectRatio).toInt())
                    }
                }
            }
            resizedWidth = desiredWidth
            resizedHeight = desiredHeight
        }

        this@ImageTransformer.logD(
            "COMPRESS IMAGE: resizedWidth: $resizedWidth | resizedHeight: $resizedHeight",
            tag
        )

        return decodeAndResizeBitmap(bitmapOption, resizedWidth, resizedHeight)
    }

    /**
     * Decode image file from it's path to bitmap then resize it to the desired dimension
     * @param bitmapOption Options Object | Decoded bounds of the source image
     * @return Bitmap Object
     */
    private fun decodeAndResizeBitmap(
        bitmapOption: Options,
        resizedWidth: Int,
        resizedHeight: Int
    ): Bitmap? {
        val imageFilePath = inputFile.absolutePath
        val bitmapWidth = bitmapOption.outWidth
        val bitmapHeight = bitmapOption.outHeight
        // These compare the stored pixel size from the bounds decode, before any EXIF rotation is
        // applied.
        val isHeightBiggerThanNewHeight = bitmapHeight > resizedHeight
        val isWidthBiggerThanNewWidth = bitmapWidth > resizedWidth
        var isSampleSize = 1

        this@ImageTransformer.logD(
            "DECODE RESIZE BITMAP: bitmapWidth: $bitmapWidth | bitmapHeight: $bitmapHeight | isSampleSize: $isSampleSize",
            tag
        )

        if (isHeightBiggerThanNewHeight || isWidthBiggerThanNewWidth) {
            val halfBitmapHeight: Int = bitmapHeight / 2
            val halfBitmapWidth: Int = bitmapWidth / 2
            // Doubles the sample size while half the source, divided by it, still covers the
            // target on both axes. Example: 4000x3000 to 1280x960: halves 2000x1500; size 1
            // passes, size 2 gives 1000 < 1280 and stops, so decoding at 2 gives 2000x1500, never
            // smaller than the target.
            while (
                (halfBitmapHeight / isSampleSize) >= resizedHeight &&
                (halfBitmapWidth / isSampleSize) >= resizedWidth
            ) {
                isSampleSize *= 2
            }
        }
        this@ImageTransformer.logD(
            "DECODE RESIZE BITMAP: bitmapWidth: $bitmapWidth | bitmapHeight: $bitmapHeight | isSampleSize: $isSampleSize",
            tag
        )
        // BitmapFactory treats inSampleSize as a power-of-two step, which the doubling above
        // always produces.
        bitmapOption.inSampleSize = isSampleSize
        // Must be reset, or the second decodeFile would again return only bounds and no bitmap.
        bitmapOption.inJustDecodeBounds = false

        // width and height inside run are those of the sampled bitmap, so the matrix scale is
        // measured from the decoded size, not the file size. Continuing the example, 2000x1500 to
        // 1280x960 scales both axes by 0.64.
        return BitmapFactory.decodeFile(imageFilePath, bitmapOption)?.run {
            val matrix = applyTransform(
                matrix = Matrix(),
                filePath = imageFilePath,
                width,
                height,
                resizedWidth,
                resizedHeight
            )
            // The filter flag smooths the pixels while scaling and rotating.
            val bmpObj =
                Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
            // createBitmap can hand back the source itself when no change is needed; it is
            // recycled only when a new bitmap was made, so the returned bitmap is never one
            // already recycled.
            if (bmpObj != this) {
                recycle()
            }
            this@ImageTransformer.logD(
                "DECODE RESIZE BITMAP: MATRIX: $matrix | ${bmpObj != this}",
                tag
            )
            bmpObj
        }
    }

    /**
     * Apply transformation matrix to image file bitmap
     * @param filePath image File's path | desired image's path to be transformed
     * @param matrix Transformation matrix to be applied into image
     * @param width Original width of the image bitmap
     * @param height Original height of the image bitmap
     * @param newWidth The expected width value for image matrix scaling
     * @param newHeight The expected height value for image matrix scaling
     * @return Transformed Matrix Object
     */
    @Suppress("TooGenericExceptionCaught")
    private fun applyTransform(
        matrix: Matrix,
        filePath: String,
        width: Int,
        height: Int,
        newWidth: Int,
        newHeight: Int
    ): Matrix {
        try {
            // EXIF is read again from the path, since the bounds decode does not return the
            // orientation tag.
            val exif = ExifInterface(filePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            matrix.logD(
                "MATRIX TRANSFORM: orientation: $orientation",
                tag
            )

            // Values 0 (undefined) and 1 (normal) skip the orientation handling; 2 through 8 are
            // the EXIF mirror and rotation cases.
            val rotation = if (orientation > ExifInterface.ORIENTATION_NORMAL) {
                // Each mirrored case is written as a horizontal mirror followed by a rotation; for
                // example, a vertical flip equals a horizontal mirror plus 180 degrees.
                val (flipHorizontal: Boolean, degrees: Int) = when (orientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> Pair(
                        true,
                        0
                    )

                    ExifInterface.ORIENTATION_ROTATE_180 -> Pair(
                        false,
                        180
                    )

                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> Pair(
                        true,
                        180
                    )

                    ExifInterface.ORIENTATION_TRANSPOSE -> Pair(
                        true,
                        270
                    )

                    ExifInterface.ORIENTATION_ROTATE_90 -> Pair(
                        false,
                        90
                    )

                    ExifInterface.ORIENTATION_TRANSVERSE -> Pair(
                        true,
                        90
                    )

                    ExifInterface.ORIENTATION_ROTATE_270 -> Pair(
                        false,
                        270
                    )

                    else -> Pair(false, 0)
                }

                matrix.logD(
                    "MATRIX TRANSFORM: flipHorizontal: $flipHorizontal | rotation: $degrees",
                    tag
                )
                // preScale puts the mirror first in the matrix, before the scale and the rotation
                // appended with postScale and postRotate.
                if (flipHorizontal) {
                    matrix.preScale(-1f, 1f)
                }
                degrees
            } else {
                0
            }

            // The scale only shrinks: an axis already within its target keeps factor 1, so a
            // Custom size larger than the image never enlarges it.
            val shouldResize = width > newWidth || height > newHeight
            if (shouldResize) {
                val widthScale = if (width > newWidth) newWidth.toFloat() / width else 1f
                val heightScale = if (height > newHeight) newHeight.toFloat() / height else 1f

                matrix.logD(
                    "MATRIX TRANSFORM: widthScale: $widthScale | heightScale: $heightScale",
                    tag
                )
                // Scaling happens before the rotation, so the factors refer to the unrotated pixel
                // axes the targets were computed from.
                matrix.postScale(widthScale, heightScale)
            }

            if (rotation != 0) {
                matrix.postRotate(rotation.toFloat())
            }

            return matrix
        } catch (e: Exception) {
            // Any failure, including an unreadable EXIF block, is rethrown with the sizes in the
            // message and becomes a failed Result in transform.
            throw Exception(
                "Error applying matrix transform | width: $width, height: $height, new width: $newWidth, " +
                        "new height: $newHeight | exception: ${Log.getStackTraceString(e)} "
            )
        }
    }

    /**
     * Save image file bitmap to the desired output file directory
     * @param bitmap Bitmap Object | Source image bitmap
     * @return Output File
     */
    @Suppress("TooGenericExceptionCaught")
    private fun saveToFile(bitmap: Bitmap): File {
        val mimeType = inputFile.mimeType
        // An explicit format wins; only AUTO looks at the input file's MIME type.
        val imageCompressionFormat = when (options.format) {
            Format.PNG -> Bitmap.CompressFormat.PNG
            Format.JPEG -> Bitmap.CompressFormat.JPEG
            Format.WEBP -> Bitmap.CompressFormat.WEBP
            // AUTO keeps PNG or WEBP when the MIME type names one, ignoring case; anything else,
            // including a JPEG or unrecognized type, is written as JPEG.
            Format.AUTO -> when {
                mimeType.contains("png", true) -> Bitmap.CompressFormat.PNG
                mimeType.contains("webp", true) -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
        }
        // The extension names the format the bitmap is compressed to below.
        val outputFileExtension = when (imageCompressionFormat) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpg"
            else -> "webp"
        }
        // The millisecond timestamp keeps repeated runs on the same input from reusing one name,
        // e.g. photo.png becoming photo_<millis>.png.
        val outputFileName =
            "${inputFile.nameWithoutExtension}_${System.currentTimeMillis()}.$outputFileExtension"

        val outputFile = File(outputFileDirectory, outputFileName).also {
            isOutputFileCreated = it.createNewFile()
        }

        bitmap.logD(
            "SAVE TO FILES: inputFilePath: ${inputFile.absolutePath} | mimeType: $mimeType | outputFilePath: ${outputFile.absolutePath}",
            tag
        )

        try {
            // The whole compressed image is built in memory first, then written in one call below.
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(imageCompressionFormat, options.quality.value, outputStream)
            val bitmapData = outputStream.toByteArray()

            // use closes the stream even when write or flush throws.
            FileOutputStream(outputFile).use {
                it.write(bitmapData)
                it.flush()
            }

            // The catch below also catches this exception, so it reaches transform wrapped a
            // second time.
            if (outputFile.exists().not()) {
                bitmap.logE(
                    "SAVE TO FILES: Output file does not exist. Output File Size: ${outputFile.length()} isOutputFileAlreadyExist: $isOutputFileCreated",
                    tag
                )
                throw Exception(
                    "Error output file not exist | quality: ${options.quality}, format: ${options.format}, " +
                            "mimeType: $mimeType, outputFile path: ${outputFile.absolutePath}"
                )
            }

            bitmap.logD(
                "SAVE TO FILES: Success in Compression | output file size: ${outputFile.length()}",
                tag
            )
        } catch (t: Throwable) {
            // Throwable is caught here, so even an Error during compress or write is rethrown as a
            // plain Exception that transform's catch can turn into a failure.
            bitmap.logE(
                "SAVE TO FILES: Error saving bitmap | exception: ${Log.getStackTraceString(t)}",
                tag
            )
            throw Exception(
                "Error saving bitmap | quality: ${options.quality}, format: ${options.format}, mimeType: $mimeType, " +
                        "outputFile path: ${outputFile.absolutePath} | exception: ${Log.getStackTraceString(t)}"
            )
        }

        // On success the file sits in outputFileDirectory; the decoded bitmap is left to the
        // caller's scope and is not recycled here.
        return outputFile
    }
}
