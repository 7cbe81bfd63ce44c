/*
 * Wraps a measurer's layout pass as a function value, so it can be used wherever a lambda from
 * PlacementScope to Unit is expected.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Places the measurables from their entries in placeableMap, so measuring must already
        // have been done.
        measurer.performLayout(
            placementScope,
            measurables,
            placeableMap
        )
    }
}
