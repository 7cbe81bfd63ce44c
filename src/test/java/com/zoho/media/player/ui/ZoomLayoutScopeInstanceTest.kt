/*
 * Checks that the alignment and scale-type modifiers from a ZoomLayoutScopeInstance give each
 * child its own parent data. Each chain is folded as a layout would read it and must yield a
 * ZoomLayoutChildData with the values that chain set. A chain that never calls scaleType gets
 * ScaleType.Fit.
 */
package com.zoho.media.player.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density
import org.junit.Assert.assertEquals
import org.junit.Test

class ZoomLayoutScopeInstanceTest {

    // Folds the chain from its end as a layout reads a child's parent data.
    private fun parentData(modifier: Modifier) = modifier.foldOut<Any?>(null) { element, data ->
        if (element is ParentDataModifier) with(element) { Density(1f).modifyParentData(data) } else data
    } as ZoomLayoutChildData

    @Test
    fun eachChildKeepsItsOwnAlignmentAndScaleType() {
        val scope = ZoomLayoutScopeInstance()
        // Both chains come from one scope instance, so the assertions also show that the first
        // chain's calls do not leak into the second's data.
        val first = with(scope) { Modifier.align(Alignment.TopStart).scaleType(ScaleType.Fill) }
        val second = with(scope) { Modifier.align(Alignment.BottomEnd) }

        assertEquals(Alignment.TopStart, parentData(first).alignment)
        assertEquals(ScaleType.Fill, parentData(first).scaleType)
        assertEquals(Alignment.BottomEnd, parentData(second).alignment)
        assertEquals(ScaleType.Fit, parentData(second).scaleType)
    }
}
