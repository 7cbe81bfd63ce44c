/*
 * Placement step of a constraint layout. It passes the placement scope, the child measurables and
 * their measured placeables to the measurer, which then positions each child.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Any, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope,measurables,placeableMap)
    }
}
