/*
 * Draws a triangular notch at the middle of a Material shape edge. The base stays fixed and the
 * height scales with interpolation.
 */
package com.zoho.cliq.chatclient.ui.util

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class CustomBottomCenterTriangleEdgeTreatment(private val triangleSize: Float) : EdgeTreatment() {
    override fun getEdgePath(
        length: Float,
        center: Float,
        interpolation: Float,
        shapePath: ShapePath
    ) {
        shapePath.lineTo(
            length / 2 - triangleSize,
            0f
        )
        // Apex offset to negative y, away from the shape; with triangleSize 8 on a length-100 edge
        // the points are (42,0), (50,-8×interpolation), (58,0).
        shapePath.lineTo(
            length / 2,
            -triangleSize * interpolation
        )
        shapePath.lineTo(
            length / 2 + triangleSize,
            0f
        )
    }
}
