/*
 * Places the measured children of a constraint layout: when invoked in a placement scope, it
 * passes the measurables and their placeables to the measurer's performLayout, which positions
 * them.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class TranscriptWithAudioLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap:Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {


    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables, placeableMap)
        }
    }

}
