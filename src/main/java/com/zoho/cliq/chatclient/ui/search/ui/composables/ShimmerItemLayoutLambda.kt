/*
 * Runs the placement pass by handing already measured children to the constraint measurer. The
 * placeableMap must hold a Placeable for each measurable from the earlier measure pass before this
 * runs.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ShimmerItemLayoutLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
