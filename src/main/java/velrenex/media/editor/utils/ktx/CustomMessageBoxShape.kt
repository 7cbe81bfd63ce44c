/*
 * Compose Shape whose outline is a generic path that addCustomMessageBox builds from the layout
 * size, the tail offset, the orientation flag and the density.
 */
package velrenex.media.editor.utils.ktx

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class CustomMessageBoxShape(
    private val defaultTailOffset: Float = 0f,
    private val isLandscape: Boolean
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        // A fresh Path is built on each call, and layoutDirection is not passed on, so
        // right-to-left layouts get the same outline.
        path.addCustomMessageBox(
            size,
            defaultTailOffset,
            isLandscape,
            density
        )
        return Outline.Generic(path)
    }
}
