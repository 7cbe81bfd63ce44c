/*
 * Holds the four colours used to draw the video trimmer and exposes them through getters, with
 * value equality. Two instances are equal only when all four colours match, and hashCode combines
 * the same four colours with the multiplier 31, so equal instances hash alike.
 */
package com.zoho.media.picker.ui.composable

import androidx.compose.ui.graphics.Color

/**
 * This is an immutable set of trimmer colours. The internal constructor means instances are only
 * built inside this library (defaultVideoTrimmerColors).
 */
class VideoTrimmerColors internal constructor(
    private val backgroundColor: Color,
    private val sliderBackgroundColor: Color,
    private val handleColor: Color,
    private val progressColor: Color
) {
    fun getBackgroundColor(): Color {
        return backgroundColor
    }

    fun getSliderBackgroundColor(): Color {
        return sliderBackgroundColor
    }

    fun getHandleColor(): Color {
        return handleColor
    }

    fun getProgressColor(): Color {
        return progressColor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as VideoTrimmerColors

        if (backgroundColor != other.backgroundColor) return false
        if (sliderBackgroundColor != other.sliderBackgroundColor) return false
        if (handleColor != other.handleColor) return false
        if (progressColor != other.progressColor) return false
        return true
    }

    override fun hashCode(): Int {
        // Order matters: the result is ((background*31 + slider)*31 + handle)*31 + progress, so
        // swapping two colours usually changes the hash.
        var result = backgroundColor.hashCode()
        result = 31 * result + sliderBackgroundColor.hashCode()
        result = 31 * result + handleColor.hashCode()
        result = 31 * result + progressColor.hashCode()
        return result
    }
}
