/*
 * Draws a triangle on a Material shape edge whose base starts at the edge's center point. The flag
 * picks whether the triangle extends toward the edge end or back toward its start. Base and height
 * both scale with interpolation, so the triangle grows from nothing as interpolation goes from 0
 * to 1.
 */
package com.zoho.cliq.chatclient.ui.util

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class CustomTriangleEdgeTreatment(private val size: Float, private val isRightTriangle: Boolean) :
    EdgeTreatment() {

    override fun getEdgePath(
        length: Float, center: Float, interpolation: Float,
        shapePath: ShapePath
    ) {
        shapePath.lineTo(center, 0f)
        // With center 50, size 6 and interpolation 1, the right form gives (56,-6), (62,0) and the
        // left form gives (44,-6), (38,0).
        if (isRightTriangle) {
            shapePath.lineTo(
                center + size * interpolation,
                -size * interpolation
            )
            shapePath.lineTo(
                center + 2 * size * interpolation,
                0f
            )
        } else {
            shapePath.lineTo(
                center - size * interpolation,
                -size * interpolation
            )
            shapePath.lineTo(
                center - 2 * size * interpolation,
                0f
            )
        }
        // In the left form the path doubles back past center before this line carries it on to the
        // edge end.
        shapePath.lineTo(length, 0f)
    }
}
