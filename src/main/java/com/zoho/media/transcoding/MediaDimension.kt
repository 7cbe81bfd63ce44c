package com.zoho.media.transcoding

/**
 * Represents the dimension of media files.
 */
sealed class MediaDimension {
    /**
     * Represents the original dimension of the media.
     */
    object Original : MediaDimension()

    /**
     * Represents the maximum dimension allowed (1080p resolution).
     */
    object Max1080 : MediaDimension()

    /**
     * Represents the maximum dimension allowed (2K resolution).
     */
    object Max2K : MediaDimension()

    /**
     * Represents the maximum dimension allowed (720p resolution).
     */
    object Max720 : MediaDimension()

    /**
     * Represents the maximum dimension allowed (480p resolution).
     */
    object Max480 : MediaDimension()

    /**
     * Represents a custom dimension for media.
     *
     * @property width The width of the media.
     * @property height The height of the media.
     * @property scaleMode The scale mode for the media (default: NoCrop).
     *
     * @see ScaleMode
     */
    class Custom(
        internal val width: Int,
        internal val height: Int,
        internal val scaleMode: ScaleMode = ScaleMode.NoCrop
    ) : MediaDimension() {
        /**
         * Enumeration class for Scaling mode to be used by Transcoder
         */
        enum class ScaleMode {
            /**
             * Preserves the aspect ratio of the media and scales it down if it is bigger in [width] or [height]
             * dimension.
             */
            NoCrop,

            /**
             * Preserves the aspect ratio of the media and does a center crop out of the media.
             */
            CenterCrop
        }
    }
}
