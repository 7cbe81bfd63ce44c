/*
 * Defines shared editor constants and the default lists of tool and shape states, both read-only
 * lists built from fixed values.
 */
package velrenex.media.editor

import androidx.compose.ui.geometry.Size

const val arrowSize = 60f

const val thresholdFactor: Float = 0.5f
const val shapeThresholdFactor: Float = 0.4f

/**
 * Seven tool types appear in enum order, with LaserPen absent; Shapes starts at 0f, 0f.
 */
val toolsList = listOf(
    ToolState(ToolType.Pen, 20f, 100f),
    ToolState(ToolType.GlowPen, 40f, 100f),
    ToolState(ToolType.ArrowPen, 60f, 100f),
    ToolState(ToolType.Highlighter, 150f, 20f),
    ToolState(ToolType.Blur, 70f, 100f),
    ToolState(ToolType.Eraser, 60f, 100f),
    ToolState(ToolType.Shapes, 0f, 0f)
)

/**
 * Only the two arrow shapes take a null fill; every other shape starts as an Outline.
 */
val shapesList = listOf(
    ShapesState(ShapeType.Rectangle, 93f, FillType.Outline),
    ShapesState(ShapeType.Circle, 79f, FillType.Outline),
    ShapesState(ShapeType.Triangle, 79f, FillType.Outline),
    ShapesState(ShapeType.Star, 79f, FillType.Outline),
    ShapesState(ShapeType.SingleHeadArrow, 79f, null),
    ShapesState(ShapeType.DoubleHeadArrow, 79f, null),
    ShapesState(ShapeType.MessageBubble, 79f, FillType.Outline),
    ShapesState(ShapeType.StarBurst, 79f, FillType.Outline)
)

val textPadding = Size(50f, 50f)
