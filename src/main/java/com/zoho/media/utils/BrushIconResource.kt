package com.zoho.media.utils

import androidx.annotation.DrawableRes

/**
 * Icons that replace the painter's own for the eraser and the brushes; a null keeps the default.
 */
data class BrushIconResource(
    @DrawableRes val eraserIconResource: Int? = null,
    @DrawableRes val markerIconResource: Int? = null,
    @DrawableRes val highlighterIconResource: Int? = null,
    @DrawableRes val blurIconResource: Int? = null
)
