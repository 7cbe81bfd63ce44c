package velrenex.media.editor.utils

/**
 * Represents the display modes for laying out the image.
 *
 * @property Auto Chooses the layout automatically.
 * @property Horizontal Forces a horizontal layout.
 * @property Vertical Forces a vertical layout.
 */
enum class DisplayMode {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    Auto,
    Horizontal,
    Vertical
}
