/*
 * Helpers that classify files by MIME type, build still thumbnails as bitmaps or compact Base64
 * JPEG strings, draw a frame strip for a video trimmer, blur and round bitmaps, save bitmaps, and
 * wrap a MediaTranscoder run in a coroutine. The MIME type comes from the file extension through
 * MimeTypeMap, so the type checks never read file contents. generateThumbnailBase64 builds on
 * generateThumbnailBitmap, which reads image bounds through getImageBitmapOptions and reads
 * non-images through MediaMetadataRetriever. The video helpers take a retriever per call and
 * release it when they finish or fail.
 */
package com.zoho.media.transcoding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.drawable.AnimatedImageDrawable
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Base64
import android.webkit.MimeTypeMap

import com.bumptech.glide.integration.webp.WebpImage
import com.zoho.media.ktx.dp
import com.zoho.media.utils.logD

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.suspendCancellableCoroutine
import velrenex.media.editor.utils.decodeAndResizeBitmap

/**
 * Creates a [MediaFile] for a [File].
 * @throws IllegalArgumentException - If File type does not belong to type image or video only
 */
fun File.asMediaFile(): MediaFile {
    // An unknown or missing extension maps to application/octet-stream, which fails the check
    // below.
    val type = mimeType
    // require throws IllegalArgumentException with the message below when the type is neither
    // image nor video.
    require(type.contains("image/", true) || type.contains("video/", true)) {
        "File type ($type) not supported. File should be image or video."
    }
    return MediaFile(this)
}

/**
 * Gets mimeType of a [File]
 */
val File.mimeType: String
    get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
        ?: "application/octet-stream"

/**
 * Checks whether [MediaFile] is Video
 */
fun MediaFile.isVideo(): Boolean = file.mimeType.startsWith("video/", true)

/**
 * Checks whether [MediaFile] is Image
 */
fun MediaFile.isImage(): Boolean = file.mimeType.startsWith("image/", true)

/**
 * Generates Thumbnail for a [MediaFile]
 * @param maxWidth The maximum width on which thumbnail has to be generated
 * @param maxHeight The maximum height on which thumbnail has to be generated
 */
fun MediaFile.generateThumbnailBitmap(maxWidth: Float = 50f, maxHeight: Float = 50f): Bitmap? {
    // Anything not typed image/ takes the retriever branch, so non-video files fail in
    // setDataSource there.
    return if (isImage()) {
        val options = getImageBitmapOptions(file.absolutePath)

        // For a 4000x3000 photo with the 50 defaults, the else branch gives width min(50, 4000) =
        // 50 and height 50 / 1.333 = 37.5, truncated to 37 below.
        val aspectRatio = options.outWidth / options.outHeight.toFloat()
        val outWidth: Float
        val outHeight: Float
        // The longer side is capped at its max and the other side follows the ratio; square images
        // take the else branch, and min means no side is enlarged.
        if (options.outWidth < options.outHeight) {
            outHeight = min(maxHeight, options.outHeight.toFloat())
            outWidth = aspectRatio * outHeight
        } else {
            outWidth = min(maxWidth, options.outWidth.toFloat())
            outHeight = outWidth / aspectRatio
        }

        decodeAndResizeBitmap(file, outWidth.toInt(), outHeight.toInt())
    } else {
        val metaRetriever = MediaMetadataRetriever()
        // A failing setDataSource releases the retriever first and then rethrows the same
        // exception to the caller.
        runCatching { metaRetriever.setDataSource(file.absolutePath) }.onFailure { metaRetriever.release(); throw it }
        val art = metaRetriever.embeddedPicture
        if (art != null) {
            // Embedded art is decoded at its stored size and is not scaled to maxWidth or
            // maxHeight.
            BitmapFactory.decodeByteArray(art, 0, art.size).also { metaRetriever.release() }
        } else run {
            // Width stays nullable until after the rotation swap, while a missing height already
            // falls back to maxHeight + 1.
            var originalWidth =
                metaRetriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)?.toInt()
            var originalHeight =
                metaRetriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                    ?: (maxHeight.toInt() + 1)

            val rotationValue: Int =
                metaRetriever.extractMetadata(METADATA_KEY_VIDEO_ROTATION)?.toInt()
                    ?: 0

            // A rotation of 90 or 270 means the frame is stored sideways, so width and height are
            // swapped to match the displayed orientation.
            val (originalWidth1, originalHeight1) = if (rotationValue == 90 || rotationValue == 270) {
                originalHeight to originalWidth
            } else {
                originalWidth to originalHeight
            }

            // A missing size falls back to one more than the max, so the resize below treats it as
            // too large.
            originalWidth = originalWidth1 ?: (maxWidth.toInt() + 1)
            originalHeight = originalHeight1 ?: (maxHeight.toInt() + 1)

            // A missing duration becomes 0, so the frame below is taken at time 0.
            val durationMs = metaRetriever.extractMetadata(METADATA_KEY_DURATION)?.toLong() ?: 0L

            // Resize
            val aspectRatio = originalWidth / originalHeight.toFloat()
            val outWidth: Float
            val outHeight: Float
            if (originalWidth < originalHeight) {
                outHeight = min(maxHeight, originalHeight.toFloat())
                outWidth = aspectRatio * outHeight
            } else {
                outWidth = min(maxWidth, originalWidth.toFloat())
                outHeight = outWidth / aspectRatio
            }

            // The duration is in milliseconds and getFrameAtTime takes microseconds. A 10000 ms
            // video asks for the sync frame nearest 5,000,000 µs.
            var thumbnailBitmap =
                metaRetriever.getFrameAtTime(durationMs * 1000 / 2, OPTION_CLOSEST_SYNC)
            // The scale uses the decoded frame's real size, not the metadata. A 1920x1080 frame
            // with 50 defaults becomes 50x28.
            if (thumbnailBitmap != null && (outWidth < originalWidth || outHeight < originalHeight)) {
                val matrix = Matrix()
                val scaleX = outWidth / thumbnailBitmap.width
                val scaleY = outHeight / thumbnailBitmap.height
                matrix.postScale(scaleX, scaleY)
                thumbnailBitmap = Bitmap.createBitmap(
                    thumbnailBitmap,
                    0,
                    0,
                    thumbnailBitmap.width,
                    thumbnailBitmap.height,
                    matrix,
                    true
                )
            }
            // This is null when the retriever yields no frame.
            return@run thumbnailBitmap
        }.also {
            // This release covers only the frame path; the art path released the retriever
            // already.
            metaRetriever.release()
        }
    }.also {
        this.logD("Generated thumbnail size: ${it?.byteCount}"
        )
    }
}

/**
 * Generate Thumbnail Base64 by compressing the thumbnail before converting it to Base64
 */
fun MediaFile.generateThumbnailBase64(
    maxWidth: Float = 50f,
    maxHeight: Float = 50f,
    maxOutputLength: Int = 2500
): String? {
    // Quality is lowered by 5 before each attempt, so attempts run at 25, 20, 15, 10, 5 and 0. If
    // even quality 0 is longer than maxOutputLength, that string is still returned.
    return generateThumbnailBitmap(maxWidth, maxHeight)?.let { bitmap ->
        var quality = 30
        var base64Thumbnail: String

        do {
            quality -= 5
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            val imageByte = stream.toByteArray()
            // Line breaks and spaces from Base64.DEFAULT are stripped so the length compared
            // counts only encoded characters.
            base64Thumbnail =
                Base64.encodeToString(imageByte, Base64.DEFAULT)
                    .replace("\n", "")
                    .replace(" ", "")

        } while (base64Thumbnail.length > maxOutputLength && quality >= 5)

        this.logD("Generated thumbnail quality: $quality")
        base64Thumbnail
    }
}

/**
 * Get [BitmapFactory.Options] of a file only with [BitmapFactory.Options.inJustDecodeBounds] - true
 */
fun getImageBitmapOptions(filePath: String): BitmapFactory.Options {
    val options = BitmapFactory.Options()
    // With inJustDecodeBounds, decodeFile fills outWidth and outHeight but allocates no pixels.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(filePath, options)
    return options
}

/**
 * Apply blur on a bitmap with give radius
 */
fun blur(bitmap: Bitmap, context: Context, blurRadius: Float): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    // Blurring runs at a quarter of the size, with at least 50 px per side: 1000x400 becomes
    // 250x100, and 120x80 becomes 50x50. The copy gives a mutable bitmap in the source config.
    val scaledInWidth = (width * 0.25).roundToInt().coerceAtLeast(50)
    val scaledInHeight = (height * 0.25).roundToInt().coerceAtLeast(50)
    val result =
        Bitmap.createScaledBitmap(bitmap, scaledInWidth, scaledInHeight, false)
            .copy(bitmap.config!!, true)

    val rs = RenderScript.create(context)
    // The U8_4 element expects four bytes per pixel, and RenderScript's blur accepts a radius
    // greater than 0 and up to 25.
    val intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
    val tmpIn = Allocation.createFromBitmap(rs, result)
    val tmpOut = Allocation.createTyped(rs, tmpIn.type)

    intrinsicBlur.setRadius(blurRadius)
    intrinsicBlur.setInput(tmpIn)
    intrinsicBlur.forEach(tmpOut)

    val blurredBitmap = Bitmap.createBitmap(result.width, result.height, result.config!!).also {
        tmpOut.copyTo(it)
    }
    // The native RenderScript objects are destroyed once the pixels are copied into blurredBitmap.
    tmpIn.destroy()
    tmpOut.destroy()
    intrinsicBlur.destroy()
    rs.destroy()

    // Scaling back to the original size without filtering adds to the softness of the small
    // blurred image.
    val out = Bitmap.createScaledBitmap(blurredBitmap, width, height, false)
    return out.copy(bitmap.config!!, true)
}

/**
 * Transcodes a [MediaFile] to the desired dimension.
 * @param outputFilePath Path of the output file.
 * @param transcoderBlock Configure the transcoder.
 * @return Whether the transcoding was successful or not.
 */
suspend fun MediaFile.transcode(
    outputFilePath: String,
    transcoderBlock: MediaTranscoder.() -> Unit
): Boolean = suspendCancellableCoroutine { continuation ->
    try {
        // The transcoder block and transcode run right away on the caller's thread, and their
        // result or exception resumes the coroutine.
        val mediaTranscoder =
            MediaTranscoder(this).apply(transcoderBlock).transcode(outputFilePath)
        continuation.resume(mediaTranscoder)
    } catch (e: Throwable) {
        continuation.resumeWithException(e)
    }
}

/**
 * Generates thumbnails for Trimmer for [thumbCount] count and emits them using [onThumbnailUpdate]
 * @param width trimmer slider width on which thumbnails to be generated
 * @param height trimmer slider height on which thumbnails to be generated
 */
fun MediaFile.getVideoTrimmerThumbnail(
    width: Int,
    height: Int,
    onThumbnailUpdate: (Bitmap) -> Unit
) {
    if (!file.mimeType.contains("video/", true)) {
        throw IllegalArgumentException("File type (${file.mimeType}) not supported. File should be a video.")
    }

    // The frame count is fixed at 15 whatever the slider size.
    val thumbCount = 15

    // One slider-sized bitmap gets every frame drawn on it, and every callback receives this same
    // instance.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val metaRetriever = MediaMetadataRetriever()
    try {
    metaRetriever.setDataSource(file.absolutePath)

    val totalDuration =
        metaRetriever.extractMetadata(METADATA_KEY_DURATION)?.toLong() ?: 0L

    val dimenDivisor = 15
    // Size of each frame along the slider's long side, capped at 100dp
    val hw = (max(width, height) / dimenDivisor).coerceAtMost(100.dp.intPx)
    val frameWith: Int
    val frameHeight: Int
    // On a horizontal slider each frame is hw wide and full height. For a 900x60 slider, hw is 60
    // unless 100dp in px is smaller, so 15 frames span 900 px.
    if (width > height) {
        frameWith = hw
        frameHeight = height
    } else {
        frameWith = width
        frameHeight = hw
    }

    // Frames are taken at i * interval for i from 1 to 15, so the last one is at the full
    // duration. A 30000 ms video gives frames from 2 s to 30 s, and a duration of 0 puts every
    // frame at time 0.
    val interval = totalDuration / thumbCount
    val canvas = Canvas(bitmap)

    var xPos = 0f
    var yPos = 0f

    val currentTimePosition = interval
    for (i in 1..thumbCount) {
        val thumbnailBitmap = metaRetriever.getFrameAtTime(
            i * currentTimePosition * 1000,
            OPTION_CLOSEST_SYNC
        )

        thumbnailBitmap?.let {
            val matrix = Matrix()
            val scaleX = frameWith / it.width.toFloat()
            val scaleY = frameHeight / it.height.toFloat()
            matrix.postScale(scaleX, scaleY)

            val scaledBitmap =
                Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, false)

            // Frame i is placed at hw * (i - 1) along the long axis. A missing frame leaves its
            // slot undrawn.
            if (i > 1) if (width > height) xPos = (hw * (i - 1)).toFloat()
            else yPos = (hw * (i - 1)).toFloat()
            canvas.drawBitmap(scaledBitmap, xPos, yPos, null)

            // The strip is reported after each frame is drawn, so the caller can show partial
            // progress.
            onThumbnailUpdate(bitmap)
        }

        // After the last step the retriever is released and the strip is reported once more, even
        // when the last frame was missing.
        if (i == thumbCount) {
            metaRetriever.release()
            onThumbnailUpdate(bitmap)
        }
    }
    } catch (t: Throwable) {
        // On failure the retriever is released before the same throwable is rethrown.
        metaRetriever.release()
        throw t
    }
}

/**
 * Checks whether [MediaFile] is Animated Image
 */
fun MediaFile.isAnimatedImage(): Boolean = try {
    // GIFs use ImageDecoder on API 28 and later and Movie before that, WebP files are animated
    // when they have more than one frame, and other types or any exception give false.
    if (isImage()) {
        if (file.mimeType.contains("gif", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeDrawable(ImageDecoder.createSource(file)) is AnimatedImageDrawable
            } else {
                Movie.decodeFile(file.absolutePath) != null
            }
        } else if (file.mimeType.contains("webp", true)) {
            val image =
                WebpImage.create(file.readBytes())
            (image.frameCount > 1).also {
                // dispose frees the WebpImage's resources once the frame count is read.
                image.dispose()
            }
        } else false
    } else false
} catch (t: Throwable) {
    false
}

/**
 * A copy of [bitmap] with its corners rounded to [radius] px (outside them transparent).
 */
fun getRoundedCornerBitmap(bitmap: Bitmap, radius: Int): Bitmap {
    // ARGB_8888 keeps an alpha channel, so the pixels outside the rounded corners stay
    // transparent.
    val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    val rect = android.graphics.RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
    // SRC_IN keeps source pixels only where the rounded rectangle was drawn and clips away the
    // corners.
    paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, 0f, 0f, paint)
    return output
}

/**
 * Writes this bitmap into [file] at the [compression] quality, in its format (Auto: PNG or WebP by the file's
 * extension, else JPEG). @return whether it was written.
 */
fun Bitmap.saveToFile(file: File, compression: MediaCompression): Boolean {
    // Auto picks the format from the target's extension, and JPEG is the default for any other
    // extension.
    val format = when (compression.format) {
        MediaCompression.Format.Jpeg -> Bitmap.CompressFormat.JPEG
        MediaCompression.Format.Png -> Bitmap.CompressFormat.PNG
        MediaCompression.Format.Webp -> Bitmap.CompressFormat.WEBP
        MediaCompression.Format.Auto -> when (file.extension.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }
    // use closes the stream, and the result is the Boolean returned by compress.
    return file.outputStream().use { compress(format, compression.quality, it) }
}
