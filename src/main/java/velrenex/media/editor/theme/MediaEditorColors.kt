/*
 * Holds the media editor's palette as eleven immutable named colors, with one shared default
 * instance.
 */
package velrenex.media.editor.theme

import androidx.compose.ui.graphics.Color

/**
 * As a data class, copy() can derive a variant palette by overriding only some colors.
 */
data class MediaEditorColors(
    val surface: Color,
    val primary: Color,
    val onPrimary:Color,
    val gray: Color,
    val surfaceContainer: Color,
    val surfaceContainerLow: Color,
    val surfaceContainerLowest: Color,
    val surfaceContainerHigh: Color,
    val surfaceContainerHighest: Color,
    val outline: Color,
    val outlineVariant: Color
){

    companion object{
        /**
         * Each literal is ARGB with alpha 0xFF, so fully opaque; named arguments let the order
         * differ from the constructor.
         */
        val default = MediaEditorColors(
            surface = Color(0xFF000000),
            primary = Color(0xFFFFB923),
            onPrimary = Color(0xFFFFFFFF),
            surfaceContainer = Color(0xFF1F1F25),
            surfaceContainerLow = Color(0xFF1B1B21),
            surfaceContainerLowest = Color(0xFF0D0E13),
            surfaceContainerHigh = Color(0xFF29292F),
            surfaceContainerHighest = Color(0xFF3A3A3A),
            outline = Color(0xFF90909D),
            outlineVariant = Color(0xFF454651),
            gray = Color(0xFF3C3C3C)
        )
    }
}
