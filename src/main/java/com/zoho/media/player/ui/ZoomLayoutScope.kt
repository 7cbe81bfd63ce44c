package com.zoho.media.player.ui

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@LayoutScopeMarker
interface ZoomLayoutScope {

    /**
     * Align the content as given within the zoom layout.
     */
    fun Modifier.align(alignment: Alignment): Modifier

    /**
     * Sets how the content is scaled within the zoom layout.
     */
    fun Modifier.scaleType(scaleType: ScaleType): Modifier
}
