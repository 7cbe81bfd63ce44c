package com.zoho.media.player.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class ZoomLayoutScopeInstance : ZoomLayoutScope {

    /**
     * One shared object: align and scaleType both change it, so every modifier from this scope
     * shows the last values set.
     */
    val zoomChildData: ZoomLayoutChildData by lazy { ZoomLayoutChildData() }

    override fun Modifier.align(alignment: Alignment): Modifier {
        zoomChildData.alignment = alignment
        return this.then(zoomChildData)
    }

    override fun Modifier.scaleType(scaleType: ScaleType): Modifier {
        zoomChildData.scaleType = scaleType
        return this.then(zoomChildData)
    }
}
