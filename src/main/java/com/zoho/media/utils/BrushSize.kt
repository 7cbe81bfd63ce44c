package com.zoho.media.utils

/**
 * Stroke widths a brush offers: the selector's range and the width it starts at.
 */
data class BrushSize(
    val min: Float,
    val max: Float,
    val defaultStartWidth: Float
)
