/*
 * Transcodes one media file to an output path; resize and compress blocks set the dimension and
 * compression that transcode later reads. Images are decoded by compressImageFile, which picks a
 * power-of-two sample size and then scales or centre-crops, before saveToFile writes them. For
 * video, Tracks finds the first video and audio tracks, and VideoScaling and videoOutputFormat
 * build an H.264 format. AsyncTranscoder then writes the video track, and a second extractor
 * copies the audio samples unchanged before the muxer stops. The extractors and the muxer are
 * released in a finally block whether the transcode succeeds or throws.
 */
package com.zoho.media.transcoding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.zoho.media.utils.logD
import java.io.File
import java.nio.ByteBuffer

/**
 * Transcodes a [MediaFile] into an output file: an image is decoded at the [resize] dimension and written
 * with the [compress] quality and format; a video has its video track re-encoded to H.264 at that dimension
 * (by [AsyncTranscoder]) and its audio track copied.
 */
@MediaTranscoderDsl
class MediaTranscoder(private val mediaFile: MediaFile) {

    /**
     * These defaults apply when resize or compress is never called; Original keeps the input size,
     * which for video is rounded down to even sides.
     */
    private var dimension: MediaDimension = MediaDimension.Original
    private var compression: MediaCompression = MediaCompression.HighQuality()

    @MediaTranscoderDsl
    inner class Resize {
        fun setDimension(dimension: MediaDimension) {
            this@MediaTranscoder.dimension = dimension
        }
    }

    @MediaTranscoderDsl
    inner class Compress {
        fun setMediaCompression(compression: MediaCompression) {
            this@MediaTranscoder.compression = compression
        }
    }

    /**
     * The block only overwrites this transcoder's dimension, so when it is called twice the last
     * value wins.
     */
    fun resize(block: Resize.() -> Unit) = Resize().block()

    fun compress(block: Compress.() -> Unit) = Compress().block()

    /** @return whether the output file was written. */
    fun transcode(outputFilePath: String): Boolean =
        if (mediaFile.isImage()) transcodeImage(outputFilePath) else transcodeVideo(outputFilePath)

    private fun transcodeImage(outputFilePath: String): Boolean {
        // The bounds in the options give the source size that the sample size is derived from; a
        // null bitmap writes nothing and returns false.
        val bitmap = compressImageFile(mediaFile, getImageBitmapOptions(mediaFile.file.absolutePath), dimension)
            ?: return false
        return bitmap.saveToFile(File(outputFilePath), compression)
    }

    private fun transcodeVideo(outputFilePath: String): Boolean {
        val extractor = MediaExtractor()
        // Audio is read through its own extractor, so its track selection and read position are
        // independent of the extractor handed to AsyncTranscoder.
        val audioExtractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(mediaFile.file.absolutePath)
            val tracks = Tracks.of(extractor)
            // A file without a video track returns false at once; the finally block still releases
            // both extractors.
            val video = tracks.video ?: return false
            val inputFormat = video.format
            // Frames are not rotated; the rotation only reaches the output as the muxer's
            // orientation hint.
            val rotation = if (inputFormat.containsKey(KEY_ROTATION)) inputFormat.getInteger(KEY_ROTATION) else 0
            val scaling = VideoScaling.of(
                inputFormat.getInteger(MediaFormat.KEY_WIDTH), inputFormat.getInteger(MediaFormat.KEY_HEIGHT), dimension
            )
            // When the source gives no frame rate, the fallback of 30 feeds both the bit rate and
            // the encoder's frame rate.
            val frameRate = if (inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            } else DEFAULT_FRAME_RATE
            val outputFormat = videoOutputFormat(scaling, frameRate, compression.quality)
            logD("Transcoding video ${scaling.inputWidth}x${scaling.inputHeight} -> ${scaling.outputWidth}x${scaling.outputHeight}")

            muxer = MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer.setOrientationHint(rotation)
            // The audio track is added before the video transcoder starts the muxer.
            val audio = tracks.audio
            // This is null when there is no audio track, and audio copying is then skipped.
            val audioTrackIndex = audio?.let { muxer.addTrack(it.format) }
            val success = AsyncTranscoder.transcodeAndWriteVideoTrack(
                video, extractor, muxer, outputFormat, scaling, 0L, 0L
            )
            if (!success) return false
            if (audio != null && audioTrackIndex != null) {
                audioExtractor.setDataSource(mediaFile.file.absolutePath)
                copyTrack(audioExtractor, audio.index, muxer, audioTrackIndex)
            }
            // stop finalises the MP4; it runs only after both the video and audio samples have
            // been written.
            muxer.stop()
            return true
        } finally {
            muxer?.release()
            extractor.release()
            audioExtractor.release()
        }
    }

    /** The video track and the audio track of a file (the first of each), as indexes in its extractor. */
    class Tracks(val video: Details?, val audio: Details?) {

        class Details(val index: Int, val format: MediaFormat)

        companion object {
            fun of(extractor: MediaExtractor): Tracks {
                var video: Details? = null
                var audio: Details? = null
                // The first track of each kind wins; a track without a mime type becomes an empty
                // string and matches neither kind.
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME).orEmpty()
                    if (video == null && mime.startsWith("video/")) video = Details(i, format)
                    if (audio == null && mime.startsWith("audio/")) audio = Details(i, format)
                }
                return Tracks(video, audio)
            }
        }
    }

    companion object {
        private const val KEY_ROTATION = "rotation-degrees"
        private const val DEFAULT_FRAME_RATE = 30
        private const val SAMPLE_BUFFER_SIZE = 1 shl 20

        /** One line for each track of the file at [path]: its index and format. */
        fun getTrackInfo(path: String): String {
            val extractor = MediaExtractor()
            return try {
                extractor.setDataSource(path)
                (0 until extractor.trackCount).joinToString("\n") { "Track $it: ${extractor.getTrackFormat(it)}" }
            } finally {
                extractor.release()
            }
        }

        /**
         * Decodes the image of [mediaFile] (whose bounds are [imgBitmapOptions]) scaled down to fit
         * [mediaDimension]; null when it can't be decoded.
         */
        fun compressImageFile(
            mediaFile: MediaFile,
            imgBitmapOptions: BitmapFactory.Options,
            mediaDimension: MediaDimension
        ): Bitmap? {
            val width = imgBitmapOptions.outWidth
            val height = imgBitmapOptions.outHeight
            // Non-positive bounds mean the bounds decode could not read the file, so null is
            // returned.
            if (width <= 0 || height <= 0) return null
            val (outWidth, outHeight) = VideoScaling.fitInto(width, height, mediaDimension)
            var sampleSize = 1
            // This doubles the sample size while the halved image still covers the target on both
            // sides. For example, 4000x3000 into Max1080 targets 1440x1080. Halving once gives
            // 2000x1500, which still covers it, but 1000 is less than 1440, so sampleSize stays 2.
            while (width / (sampleSize * 2) >= outWidth && height / (sampleSize * 2) >= outHeight) sampleSize *= 2
            val decoded = BitmapFactory.decodeFile(mediaFile.file.absolutePath, BitmapFactory.Options().apply {
                inSampleSize = sampleSize
            }) ?: return null
            val crop = mediaDimension is MediaDimension.Custom &&
                mediaDimension.scaleMode == MediaDimension.Custom.ScaleMode.CenterCrop
            if (crop) {
                // Scales to cover the custom frame, then keeps its centre.
                val scale = maxOf(outWidth.toFloat() / decoded.width, outHeight.toFloat() / decoded.height)
                // coerceAtLeast keeps the scaled bitmap at least the target size, so the crop
                // rectangle below stays inside it despite float truncation.
                val scaled = Bitmap.createScaledBitmap(
                    decoded, (decoded.width * scale).toInt().coerceAtLeast(outWidth),
                    (decoded.height * scale).toInt().coerceAtLeast(outHeight), true
                )
                return Bitmap.createBitmap(
                    scaled, (scaled.width - outWidth) / 2, (scaled.height - outHeight) / 2, outWidth, outHeight
                )
            }
            // When decoding already produced the exact size, the bitmap is returned without
            // another copy.
            if (decoded.width == outWidth && decoded.height == outHeight) return decoded
            return Bitmap.createScaledBitmap(decoded, outWidth, outHeight, true)
        }

        /** H.264 from a surface at the scaled size; the bit rate grows with the frame size and the quality. */
        internal fun videoOutputFormat(scaling: VideoScaling, frameRate: Int, quality: Int): MediaFormat =
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, scaling.outputWidth, scaling.outputHeight).apply {
                // With the Surface colour format, the encoder takes frames drawn onto its input
                // surface instead of byte buffers.
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                // The product is a Long because 1920*1080*30*100 is about 6.2e9, past Int range.
                // For example, 1280x720 at 30 fps with quality 80 gives 1280*720*30*80/800 =
                // 2,764,800 bits per second.
                setInteger(
                    MediaFormat.KEY_BIT_RATE,
                    (scaling.outputWidth.toLong() * scaling.outputHeight * frameRate * quality / 800).toInt()
                )
                setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                // This asks for a key frame every second.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }

        /**
         * Samples are copied without decoding, with offset 0 and the extractor's own time and
         * flags, so each sample must fit in the 1 MiB buffer.
         */
        private fun copyTrack(extractor: MediaExtractor, track: Int, muxer: MediaMuxer, muxerTrack: Int) {
            extractor.selectTrack(track)
            val buffer = ByteBuffer.allocate(SAMPLE_BUFFER_SIZE)
            val info = MediaCodec.BufferInfo()
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                // readSampleData returns a negative size past the last sample of the selected
                // track, which ends the copy.
                if (size < 0) break
                info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
                muxer.writeSampleData(muxerTrack, buffer, info)
                extractor.advance()
            }
        }
    }
}
