package velrenex.media.transformer.internals.image

import velrenex.media.transformer.Dimension
import velrenex.media.transformer.Format
import velrenex.media.transformer.Quality

/**
 * The private constructor makes Default the only instance this file creates.
 */
class ImageTransformOptions private constructor(
    internal var outputDimensions: Dimension,
    internal var quality: Quality,
    internal var format: Format
) {
    companion object {
        /**
         * Shared mutable instance: the extension setters change it for every caller.
         */
        internal val default = ImageTransformOptions(
            outputDimensions = Dimension.Original,
            quality = Quality.High,
            format = Format.AUTO
        )
    }
}
