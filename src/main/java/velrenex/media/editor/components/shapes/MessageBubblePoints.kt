/*
 * Holds a bubble's size and tip point, both zero by default.
 */
package velrenex.media.editor.components.shapes

import android.graphics.PointF
import androidx.compose.ui.geometry.Size

data class MessageBubblePoints(
    val size: Size = Size.Zero,
    val tipPoint: PointF = PointF(0f, 0f),
)
