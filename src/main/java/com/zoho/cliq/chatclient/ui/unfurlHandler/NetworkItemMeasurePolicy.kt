/*
 * Measures and places the children of a constraint layout by handing the work to a Measurer2 with
 * a fixed inline constraint set and optimization level. measure passes the incoming constraints
 * and the children to performMeasure, which fills placeableMap and returns the layout size. It
 * then lays out at that size and lets performLayout place each child from the same map. Reading
 * contentTracker and remeasureRequesterState during measure makes the policy remeasure when either
 * state is written, and NetworkItemContent writes contentTracker on every composition.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import java.util.LinkedHashMap

class NetworkItemMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is used for each pass. performMeasure fills it and performLayout reads it
        // back, so the same instance has to reach both calls.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        contentTracker.value
        val layoutSize =
            measurer
                .performMeasure(
                    constraints = constraints,
                    layoutDirection = layoutDirection,
                    constraintSet = constraintSet,
                    measurables = measurables,
                    placeableMap = placeableMap,
                    optimizationLevel = optimizationLevel
                )
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                this@layout.performLayout(measurables, placeableMap)
            }
        }
    }
}
