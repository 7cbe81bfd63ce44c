/*
 * Describes one placed text annotation: its content, position, size, rotation, style and snapping
 * flags.
 */
package velrenex.media.editor

import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import java.util.UUID

data class TextState(
    val id: String = UUID.randomUUID().toString(),
    val text: String,
    val offset: Offset,
    val size: Size,
    val rotation: Float,
    val style: AnnotateTextStyle,
    val padding: Size = textPadding,
    val snapByHeight: Boolean,
    val snapByWidth: Boolean,
    val snapByRotation: Boolean,
    val scale: Float = 2f,
    val matrix: Matrix? = null
) : AnnotateState()
