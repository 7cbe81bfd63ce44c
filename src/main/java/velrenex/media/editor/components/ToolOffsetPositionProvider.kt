/*
 * Places a popup at the fixed window offset (x, y), ignoring the anchor, window size, layout
 * direction and content size; with the defaults that offset is (0, 0).
 */
package velrenex.media.editor.components

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal class ToolOffsetPositionProvider(
    private val x: Int = 0, private val y: Int = 0
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset = IntOffset(x, y)
}
