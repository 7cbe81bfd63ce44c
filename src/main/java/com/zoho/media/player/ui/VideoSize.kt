/*
 * Immutable video dimensions, with rotation not yet applied and the pixel aspect ratio.
 */
package com.zoho.media.player.ui

data class VideoSize(
    val width: Int,
    val height: Int,
    val unappliedRotationDegrees: Int,
    val pixelWidthHeightRatio: Float
)
