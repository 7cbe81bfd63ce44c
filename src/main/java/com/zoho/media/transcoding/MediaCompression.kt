/*
 * Closed set of compression presets, each fixing a quality value and an output format. Low, medium
 * and high map to 25, 50 and 80 and default to Auto.
 */
package com.zoho.media.transcoding

sealed class MediaCompression(
    val quality: Int,
    val format: Format,
) {

    sealed class Format {
        object Auto : Format()
        object Jpeg : Format()
        object Png : Format()
        object Webp : Format()
    }

    /**
     * Fixed at quality 100 with Png rather than Auto.
     */
    object NoCompression : MediaCompression(100, Format.Png)

    class LowQuality(format: Format = Format.Auto) : MediaCompression(25, format)

    class MediumQuality(format: Format = Format.Auto) : MediaCompression(50, format)

    class HighQuality(format: Format = Format.Auto) : MediaCompression(80, format)

    /**
     * Quality is passed through as given, with no range check here.
     */
    class Custom(quality: Int, format: Format = Format.Auto) : MediaCompression(quality, format)
}
