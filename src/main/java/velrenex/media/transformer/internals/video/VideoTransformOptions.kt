/*
 * Holds the settings for one video transform and changes them in place through the extension
 * functions. Callers start from default, then call trim, resize, removeAudio or setQuality, and
 * each call overwrites one field. ClippedDuration checks its own bounds when it is built, so a bad
 * range throws before it reaches the options.
 */
package velrenex.media.transformer.internals.video

import velrenex.media.transformer.Dimension
import velrenex.media.transformer.Quality
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class VideoTransformOptions(
	internal var removeAudio: Boolean,
	internal var outputDimensions: Dimension,
	internal var clippedDuration: ClippedDuration,
	internal var quality: Quality
) {

	/**
	 * The checks run in init, so every instance has 0 <= start < end, including the one trim
	 * builds. For example, a start of 0 ms with an end of 0 ms throws.
	 */
	data class ClippedDuration internal constructor(
		internal val startTime: Duration,
		internal val endTime: Duration
	) {
		init {
			if (startTime.inWholeMilliseconds < 0L)
				throw IllegalArgumentException("Start time must be greater than or equal to 0.")

			if (endTime.inWholeMilliseconds < 0L)
				throw IllegalArgumentException("End time must be greater than or equal to 0.")

			if (startTime >= endTime)
				throw IllegalArgumentException("Start time must be less than end time.")
		}
	}

	companion object {
		/**
		 * A new instance on each read, so trim, resize and the other setters for one transform
		 * leave the next one at these defaults.
		 */
		internal val default get() = VideoTransformOptions(
			removeAudio = false,
			outputDimensions = Dimension.Original,
			clippedDuration = ClippedDuration(
				0.toDuration(DurationUnit.MILLISECONDS),
				Long.MAX_VALUE.toDuration(DurationUnit.MILLISECONDS)
			),
			quality = Quality.High
		)
	}
}

/**
 * Builds the new range before assigning it, so a rejected range throws here and leaves
 * clippedDuration unchanged.
 */
fun VideoTransformOptions.trim(startTime: Duration, endTime: Duration) {
	clippedDuration = VideoTransformOptions.ClippedDuration(startTime, endTime)
}

fun VideoTransformOptions.resize(dimension: Dimension) {
	outputDimensions = dimension
}

fun VideoTransformOptions.removeAudio() {
	removeAudio = true
}

fun VideoTransformOptions.setQuality(quality: Quality) {
	this.quality = quality
}
