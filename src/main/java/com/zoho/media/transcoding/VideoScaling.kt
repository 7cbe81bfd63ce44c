package com.zoho.media.transcoding

/**
 * How a decoded frame of [inputWidth] x [inputHeight] is drawn into the encoder's
 * [outputWidth] x [outputHeight] frame: scaled to fit (NoCrop) or scaled to fill and centre cropped.
 */
internal class VideoScaling(
    val inputWidth: Int,
    val inputHeight: Int,
    val outputWidth: Int,
    val outputHeight: Int,
    val scaleMode: MediaDimension.Custom.ScaleMode = MediaDimension.Custom.ScaleMode.NoCrop
) {
    /**
     * Horizontal and vertical scale of the frame's quad in clip space (1 fills the output on that axis).
     * NoCrop gives at most 1 on both axes, CenterCrop at least 1.
     */
    fun quadScale(): Pair<Float, Float> {
        val inputRatio = inputWidth.toFloat() / inputHeight
        val outputRatio = outputWidth.toFloat() / outputHeight
        val crop = scaleMode == MediaDimension.Custom.ScaleMode.CenterCrop
        return if ((inputRatio > outputRatio) != crop) 1f to outputRatio / inputRatio
        else inputRatio / outputRatio to 1f
    }

    companion object {
        /**
         * The output size for [dimension]: the presets keep the aspect ratio and only scale down, so that the
         * long edge and short edge fit in the preset's frame (1080 gives 1920x1080); both sides are made even
         * as encoders need.
         */
        fun of(inputWidth: Int, inputHeight: Int, dimension: MediaDimension): VideoScaling {
            if (dimension is MediaDimension.Custom) {
                return VideoScaling(inputWidth, inputHeight, dimension.width.even(), dimension.height.even(), dimension.scaleMode)
            }
            val (outWidth, outHeight) = fitInto(inputWidth, inputHeight, dimension)
            return VideoScaling(inputWidth, inputHeight, outWidth.even(), outHeight.even())
        }

        /** Scales down [width] x [height] to the preset's frame, keeping its ratio. */
        fun fitInto(width: Int, height: Int, dimension: MediaDimension): Pair<Int, Int> {
            val (longEdge, shortEdge) = when (dimension) {
                MediaDimension.Max2K -> 2560 to 1440
                MediaDimension.Max1080 -> 1920 to 1080
                MediaDimension.Max720 -> 1280 to 720
                MediaDimension.Max480 -> 854 to 480
                is MediaDimension.Custom -> dimension.width to dimension.height
                MediaDimension.Original -> return width to height
            }
            val (maxWidth, maxHeight) = if (width >= height) longEdge to shortEdge else shortEdge to longEdge
            val scale = minOf(1f, maxWidth.toFloat() / width, maxHeight.toFloat() / height)
            return (width * scale).toInt().coerceAtLeast(1) to (height * scale).toInt().coerceAtLeast(1)
        }

        private fun Int.even() = (this / 2 * 2).coerceAtLeast(2)
    }
}
