/*
 * Lists the editor's drawing tools, each tying an icon and a name resource to an integer range
 * that defaults to 1..100.
 */
package velrenex.media.editor

import kotlin.ranges.IntRange

enum class ToolType(
    val icon: Int,
    val displayName: Int,
    val range: IntRange = 1..100
){
    Pen(R.drawable.media_editor_pen, R.string.media_editor_pen),
    GlowPen(R.drawable.media_editor_glow_pen, R.string.media_editor_glow_pen),
    LaserPen(R.drawable.media_editor_glow_pen, R.string.media_editor_laser_pen),
    ArrowPen(R.drawable.media_editor_arrow_pen, R.string.media_editor_arrow_pen),
    /**
     * Highlighter raises the upper end to 150, matching the 150f first value toolsList gives it.
     */
    Highlighter(R.drawable.media_editor_highlighter, R.string.media_editor_highlighter, 1..150),
    Blur(R.drawable.media_editor_blur, R.string.media_editor_blur),
    Eraser(R.drawable.media_editor_eraser, R.string.media_editor_eraser),
    Shapes(R.drawable.media_editor_shapes, R.string.media_editor_shapes, 10..150)
}
