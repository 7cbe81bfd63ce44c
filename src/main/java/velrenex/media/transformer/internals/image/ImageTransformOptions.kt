package velrenex.media.transformer.internals.image

import velrenex.media.transformer.Dimension
import velrenex.media.transformer.Format
import velrenex.media.transformer.Quality

/**
 * The private constructor makes default the only way to get an instance.
 */
class ImageTransformOptions private constructor(
    internal var outputDimensions: Dimension,
    internal var quality: Quality,
    internal var format: Format
) {
    companion object {
        /**
         * A new instance on each read, so the extension setters for one transform leave the next
         * one at these defaults.
         */
        internal val default get() = ImageTransformOptions(
            outputDimensions = Dimension.Original,
            quality = Quality.High,
            format = Format.AUTO
        )
    }
}
