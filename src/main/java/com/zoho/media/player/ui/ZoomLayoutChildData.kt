/*
 * Carries one child's alignment and scale type as Compose parent data, defaulting to centered Fit.
 * Equality covers both fields, so modifiers with equal settings compare equal.
 */
package com.zoho.media.player.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal class ZoomLayoutChildData(
    var alignment: Alignment = Alignment.Center,
    var scaleType: ScaleType = ScaleType.Fit
) : ParentDataModifier {

    /**
     * Ignores the incoming parent data and returns this object itself, replacing whatever was
     * passed in.
     */
    override fun Density.modifyParentData(parentData: Any?): Any? {
        return this@ZoomLayoutChildData
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val otherModifier = other as? ZoomLayoutChildData ?: return false
        return this.alignment == otherModifier.alignment && this.scaleType == otherModifier.scaleType
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal instances hash alike.
        return this.alignment.hashCode() * 31 + this.scaleType.hashCode()
    }

    override fun toString(): String {
        return "ZoomLayoutChildData(alignment=$alignment, scaleType=$scaleType)"
    }
}
