/*
 * Holds a drawn path with its color, stroke, opacity, tool and fill.
 */
package velrenex.media.editor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

data class PathStyle(
    val path: Path,
    val color: Color,
    val stroke: Float,
    val opacity: Float,
    val type: ToolType,
    val fillType: FillType = FillType.Outline
) : AnnotateState() {
    /**
     * Ignores the path itself and returns false whenever this style's type equals exclude, even if
     * all compared fields match.
     */
    fun attributesEqual(other: PathStyle, exclude: ToolType? = null): Boolean {
        return color == other.color &&
                stroke == other.stroke &&
                opacity == other.opacity &&
                type == other.type &&
                type != exclude &&
                fillType == other.fillType
    }
}
