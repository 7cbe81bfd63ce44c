/*
 * Turns a per-color key function into a lookup by index over a fixed list.
 */
package velrenex.media.editor.components

import androidx.compose.ui.graphics.Color

private class ColorBar3ItemKey(private val key: (Color) -> Any, private val items: List<Color>) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
