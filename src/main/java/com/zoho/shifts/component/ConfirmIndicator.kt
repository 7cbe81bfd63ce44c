/*
 * Draws a small square marker, rounded at its corners, whose upper-right half is filled with a
 * solid color. The triangle is built as a path in a cached draw block and painted behind the box's
 * (empty) content.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ConfirmIndicator(
    width: Dp = 18.dp,
    color: Color = MaterialTheme.colorScheme.secondary
) {
    // The clip makes the rounded corners also round off the triangle's top-right corner.
    Box(
        modifier = Modifier
            .size(width)
            .clip(RoundedCornerShape(4.dp))
            .drawWithCache {
                // Triangle filling the upper-right half of the box
                val path = Path().apply {
                    moveTo(0f, 0f)
                    lineTo(size.width, size.height)
                    lineTo(size.width, 0f)
                    close()
                }
                onDrawBehind {
                    drawPath(
                        path = path,
                        color = color
                    )
                }
            }
    )
}
