/*
 * Lists seven positions: the top and bottom edges, the four corners and the center.
 */
package velrenex.media.editor.components

internal enum class GridColorBorder {
    TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER
}
