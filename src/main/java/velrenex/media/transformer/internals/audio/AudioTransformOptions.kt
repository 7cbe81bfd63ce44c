package velrenex.media.transformer.internals.audio

import velrenex.media.transformer.Quality
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class AudioTransformOptions internal constructor(
    internal var clippedDuration: ClippedDuration,
    internal var quality: Quality,
) {
    data class ClippedDuration(internal val startTime: Duration, internal val endTime: Duration) {
        init {
            require(startTime.inWholeMilliseconds >= 0) { "Start time must be greater than or equal to 0." }
            require(endTime.inWholeMilliseconds >= 0) { "End time must be greater than or equal to 0." }
            // Equal start and end times are rejected, so a clip always has positive length.
            require(startTime < endTime) { "Start time must be less than end time." }
        }
    }

    companion object {
        /**
         * A new instance on each read, so trim or setQuality for one transform leaves the next
         * one at these defaults.
         */
        internal val default get() = AudioTransformOptions(
            clippedDuration = ClippedDuration(0.milliseconds, Long.MAX_VALUE.milliseconds),
            quality = Quality.High,
        )
    }

    // Member extensions: they act on the receiver options, not on this instance.
    fun AudioTransformOptions.trim(startTime: Duration, endTime: Duration) {
        // ClippedDuration validates in init, so a bad range throws before the current clip is
        // replaced.
        clippedDuration = ClippedDuration(startTime, endTime)
    }

    fun AudioTransformOptions.setQuality(quality: Quality) {
        this.quality = quality
    }
}
