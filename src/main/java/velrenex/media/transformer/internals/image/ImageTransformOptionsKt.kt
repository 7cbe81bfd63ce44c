/*
 * Adds mutating setters to image options, each overwriting one field in place, so the last call on
 * the same instance wins.
 */
@file:JvmName("ImageTransformOptionsKt")

package velrenex.media.transformer.internals.image

import velrenex.media.transformer.Dimension
import velrenex.media.transformer.Format
import velrenex.media.transformer.Quality

fun ImageTransformOptions.resize(dimension: Dimension) {
    outputDimensions = dimension
}

fun ImageTransformOptions.setQuality(quality: Quality) {
    this.quality = quality
}

fun ImageTransformOptions.setOutputFormat(format: Format) {
    this.format = format
}
