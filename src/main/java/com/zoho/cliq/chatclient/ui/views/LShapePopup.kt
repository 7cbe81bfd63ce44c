package com.zoho.cliq.chatclient.ui.views

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Fixed-size L outline. It is a 244dp x 44dp bar whose right end continues down another 36dp as a
 * 40dp-wide tab, offset by xStart/yStart. The size argument is never used. At density 2 the shape
 * is 488px wide and 160px tall, and the tab spans x 408 to 488.
 */
class LShapePopup(
    private val xStart: Float = 0f,
    private val yStart: Float = 0f
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        with(density) {
            val triangleWidth = Dp(244f).toPx()
            val triangleHeight = Dp(44f).toPx()

            val arrowWidth = Dp(40f).toPx()
            val arrowHeight = Dp(36f).toPx()

            // Every corner uses an 8dp radius. Each quadraticTo takes the sharp corner point as
            // its control point, so the curve cuts that corner.
            val roundedCorner = Dp(8f).toPx()

            val path = Path().apply {
                // Top Left
                moveTo(xStart + roundedCorner, yStart)

                // Top Right
                lineTo(xStart + triangleWidth - roundedCorner, yStart)
                quadraticTo(
                    xStart + triangleWidth, yStart, xStart + triangleWidth,
                    yStart + roundedCorner
                )

                // Right Side
                lineTo(
                    xStart + triangleWidth,
                    yStart + triangleHeight + arrowHeight - roundedCorner
                )
                quadraticTo(
                    xStart +  triangleWidth,
                    yStart + triangleHeight + arrowHeight,
                    xStart + triangleWidth - roundedCorner,
                    yStart + triangleHeight + arrowHeight
                )

                // Bottom Right
                lineTo(
                    xStart + triangleWidth - arrowWidth + roundedCorner,
                    yStart +triangleHeight + arrowHeight
                )
                quadraticTo(
                    xStart +triangleWidth - arrowWidth, yStart + triangleHeight + arrowHeight,
                    xStart +triangleWidth - arrowWidth, yStart + triangleHeight + arrowHeight - roundedCorner
                )

                // Arrow Right Side
                lineTo(
                    xStart +triangleWidth - arrowWidth,
                    yStart + triangleHeight + roundedCorner
                )
                // Inner corner where the tab's left edge meets the bar's bottom edge at
                // triangleHeight.
                quadraticTo(
                    xStart +triangleWidth - arrowWidth, yStart + triangleHeight, xStart +
                            triangleWidth - arrowWidth - roundedCorner, yStart + triangleHeight
                )

                lineTo(xStart + roundedCorner, yStart + triangleHeight)
                quadraticTo(xStart, yStart + triangleHeight, xStart, yStart + triangleHeight - roundedCorner)

                //Bottom Left
                lineTo(xStart, yStart + roundedCorner)
                // Closes the path back at the starting point, so the outline is traced clockwise.
                quadraticTo(xStart, yStart, xStart + roundedCorner, yStart)
                close()
            }

            return Outline.Generic(path)
        }
    }
}
