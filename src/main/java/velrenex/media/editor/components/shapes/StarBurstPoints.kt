/*
 * Holds a size and tip point; the tip defaults to the size's far corner.
 */
package velrenex.media.editor.components.shapes

import android.graphics.PointF
import androidx.compose.ui.geometry.Size

data class StarBurstPoints(
    val size: Size = Size.Zero,
    val tipPoint: PointF = PointF(size.width, size.height),
)
