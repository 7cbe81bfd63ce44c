/*
 * Draws a triangle that starts a fixed 5 units along a Material shape edge, then runs straight to
 * the end of the edge.
 */
package com.zoho.cliq.chatclient.ui.util

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class CustomBottomEndTriangleEdgeTreatment(private val triangleSize: Float) : EdgeTreatment() {
    override fun getEdgePath(
        length: Float,
        center: Float,
        interpolation: Float,
        shapePath: ShapePath
    ) {
        shapePath.lineTo(5f, 0f)
        // Base and height both scale with interpolation; with triangleSize 10 at interpolation 1
        // the points are (5,0), (15,-10), (25,0).
        shapePath.lineTo(5f + triangleSize * interpolation, -triangleSize * interpolation)
        shapePath.lineTo(5f + 2 * triangleSize * interpolation, 0.toFloat())
        // Finishes the edge so the rest of the outline stays straight.
        shapePath.lineTo(length, 0f)
    }
}
