/*
 * Single entry point that turns an input file into a transformed file in an output directory, for
 * images, video and audio. Each transform call starts from that media type's default options, lets
 * the caller's block adjust them, then hands them to a per-media transformer and returns its
 * Result. The compress calls are shortcuts that only set a quality and go through the same path.
 * Video and audio also need an Android Context.
 */
package velrenex.media.transformer

import android.content.Context
import velrenex.media.transformer.internals.audio.AudioTransformOptions
import velrenex.media.transformer.internals.audio.AudioTransformer
import velrenex.media.transformer.internals.image.ImageTransformOptions
import velrenex.media.transformer.internals.image.ImageTransformer
import velrenex.media.transformer.internals.image.setQuality
import velrenex.media.transformer.internals.video.VideoTransformOptions
import velrenex.media.transformer.internals.video.VideoTransformer
import velrenex.media.transformer.internals.video.setQuality
import velrenex.media.transformer.utils.Logger
import java.io.File

object MediaTransformer {

    internal var logger: Logger? = null

    /**
     * Replaces any earlier logger. The field stays null until this is called, and because it is
     * internal only module code can read it.
     */
    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    /**
     * The outcome, a File or a failure, comes back wrapped in the Result returned by
     * ImageTransformer.transform.
     */
    suspend fun transformImage(
        inputFile: File,
        outputFileDirectory: File,
        options: ImageTransformOptions.() -> Unit
    ): Result<File> {
        // The block runs with the options object as receiver and is applied on top of a fresh
        // ImageTransformOptions.default.
        val transformOptions = ImageTransformOptions.default.apply(options)

        // A new transformer is built on every call, so no transformer object is reused between
        // calls.
        val imageTransformer = ImageTransformer(inputFile, outputFileDirectory, transformOptions)
        return imageTransformer.transform()
    }

    suspend fun transformVideo(
        context: Context,
        inputFile: File,
        outputFileDirectory: File,
        options: VideoTransformOptions.() -> Unit
    ): Result<File> {
        // The caller's block runs after the defaults are in place, so any field it sets overrides
        // the default value.
        val transformOptions = VideoTransformOptions.default.apply(options)

        val videoTransformer =
            VideoTransformer(context, inputFile, outputFileDirectory, transformOptions)
        return videoTransformer.transform()
    }

    suspend fun transformAudio(
        context: Context,
        inputFile: File,
        outputFileDirectory: File,
        options: AudioTransformOptions.() -> Unit
    ): Result<File> {
        val transformOptions = AudioTransformOptions.default.apply(options)

        val audioTransformer =
            AudioTransformer(context, inputFile, outputFileDirectory, transformOptions)
        return audioTransformer.transform()
    }


    /**
     * Same as transformImage with a block that only calls setQuality, so every other option keeps
     * its default.
     */
    suspend fun compressImage(inputFile: File, outputFileDirectory: File, quality: Quality): Result<File> {
        return transformImage(inputFile, outputFileDirectory) {
            setQuality(quality)
        }
    }

    suspend fun compressVideo(
        context: Context,
        inputFile: File,
        outputFileDirectory: File,
        quality: Quality
    ): Result<File> {
        return transformVideo(context, inputFile, outputFileDirectory) {
            setQuality(quality)
        }
    }

    /**
     * The audio shortcut follows the same rule: options other than quality stay at
     * AudioTransformOptions.default.
     */
    suspend fun compressAudio(
        context: Context, inputFile: File, outputFileDirectory: File, quality: Quality
    ): Result<File> {
        return transformAudio(context, inputFile, outputFileDirectory) {
            setQuality(quality)
        }
    }
}
