/*
 * Measures and places the constraint layout's children through Measurer2, using the given
 * constraint set and optimization level. Reading contentTracker and remeasureRequesterState inside
 * measure makes this pass depend on both states. A write to either, such as the one Content makes
 * on each recomposition, therefore triggers a new measure.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConversationSummaryMeasurePolicy(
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
        // performMeasure fills this map and performLayout reads it, so both calls must get the
        // same map within one pass.
        val placeables = mutableMapOf<Measurable, Placeable>()
        contentTracker.value.let {}
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // The layout uses the size the measurer computed from the incoming constraints.
        val width = size.width
        val height = size.height
        remeasureRequesterState.value.let {}
        return layout(width, height) {
            measurer.performLayout(this, measurables, placeables)
        }
    }
}
