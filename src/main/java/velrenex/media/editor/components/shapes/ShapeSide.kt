/*
 * Nine positions; resize callbacks use them to name the dragged handle.
 */
package velrenex.media.editor.components.shapes

enum class ShapeSide {
    Top,
    Bottom,
    Left,
    Right,
    Center,
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight;
}
