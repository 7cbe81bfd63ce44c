/*
 * Placement block for the card's layout. When run in a placement scope, it hands the measurables
 * and their already measured placeables to the measurer, which positions each one.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class CliqUserCardPlacementLayout(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(rootScope: Placeable.PlacementScope) {
        measurer.performLayout(rootScope, measurables, placeableMap)
    }

}
