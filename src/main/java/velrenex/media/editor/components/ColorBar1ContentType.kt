/*
 * Adapts a per-color content-type function into a lookup by index over a fixed color list.
 */
package velrenex.media.editor.components

import androidx.compose.ui.graphics.Color

private class ColorBar1ContentType(private val contentType: (Color) -> Any?, private val items: List<Color>) :
    (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
