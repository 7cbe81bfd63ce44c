/*
 * Bundles the formatting choices for one piece of annotation text into an immutable value, with a
 * companion getter that builds the starting style.
 */
package velrenex.media.editor

import androidx.compose.ui.graphics.Color
import velrenex.media.editor.theme.defaultColors

data class AnnotateTextStyle(
    val background: TextBackground,
    val color: Color,
    val align: TextAlign,
    val bold: Boolean,
    val italic: Boolean,
    val underline: Boolean,
    val strikeThrough: Boolean,
    val fontSize: Float,
    val fontFamily: TextFont,
) {
    companion object {
        /**
         * Each read builds a fresh instance; color takes defaultColors[0], so that list must hold
         * at least one entry.
         */
        val default get() = AnnotateTextStyle(
            background = TextBackground.WithBackground,
            color = defaultColors[0],
            align = TextAlign.Left,
            bold = false,
            italic = false,
            underline = false,
            strikeThrough = false,
            fontSize = 12f,
            fontFamily = TextFont.Poppins
        )
    }
}
