package com.zoho.media.player.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal class ZoomLayoutScopeInstance : ZoomLayoutScope {

    /**
     * Each call adds its own modifier, so every child keeps its own values; align and scaleType on
     * one child merge into one ZoomLayoutChildData.
     */
    override fun Modifier.align(alignment: Alignment): Modifier {
        return this.then(ZoomChildDataModifier(alignment = alignment))
    }

    override fun Modifier.scaleType(scaleType: ScaleType): Modifier {
        return this.then(ZoomChildDataModifier(scaleType = scaleType))
    }
}

/**
 * Sets the given field on the parent data the modifiers after it built, keeping the other one.
 */
private data class ZoomChildDataModifier(
    val alignment: Alignment? = null,
    val scaleType: ScaleType? = null
) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any? {
        val data = parentData as? ZoomLayoutChildData ?: ZoomLayoutChildData()
        return ZoomLayoutChildData(alignment ?: data.alignment, scaleType ?: data.scaleType)
    }
}
