/*
 * A layout-coordinates callback in which only the instance whose color matches the first default
 * color writes, so many instances can share one state.
 */
package velrenex.media.editor.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import velrenex.media.editor.theme.defaultColors

// Stores the x offset of the button showing the first default color.
internal class FirstItemPositionListener(private val color: Color, private val firstItemXOffset: MutableIntState) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // defaultColors must be non-empty, or first() throws here.
        if (color == defaultColors.first()) {
            // The x offset is measured relative to the parent, and toInt truncates it, so 40.7
            // becomes 40.
            val position = coordinates.positionInParent().x
            firstItemXOffset.intValue = position.toInt()
        }
    }
}
