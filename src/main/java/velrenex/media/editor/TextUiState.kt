/*
 * Keeps the editable text layers of a canvas as Compose state: committed layers sit in textStates,
 * while at most one selected layer is held apart in selectedTextState, where text, style, gesture
 * transforms and center snapping are applied. Selecting, unselecting, opening or hiding the
 * overlay first moves any selected layer back into textStates and then calls the listener set
 * through onStateChange. Geometry is in canvas pixels: updateCanvasSize rescales every layer when
 * the canvas changes, showTextOverlay centers a new empty layer sized from the measured
 * placeholder, and onTextAreaChange keeps its center fixed as the text grows. getTextStates joins
 * both parts for readers.
 */
package velrenex.media.editor

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import velrenex.media.editor.theme.getFontFamily
import velrenex.media.editor.utils.ktx.minus
import velrenex.media.editor.utils.ktx.plus
import java.util.UUID
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class TextUiState {

    /**
     * Single listener: each onStateChange call replaces the previous one.
     */
    private var _onStateChange: (() -> Unit)? = null
    fun onStateChange(onStateChange: () -> Unit) {
        _onStateChange = onStateChange
    }

    /**
     * Starts at Size.Zero, so the first updateCanvasSize divides by zero and falls back to a scale
     * of 1.
     */
    private val canvasSize = mutableStateOf(Size.Zero)
    /**
     * Never holds the selected layer while it is selected, so the full set comes from
     * getTextStates.
     */
    val textStates = mutableStateOf<List<TextState>>(emptyList())
    private val stack = mutableStateOf<List<TextState>>(emptyList())
    val selectedTextState = mutableStateOf<TextState?>(null)

    val editMode = mutableStateOf(false)
    fun showEditMode() {
        editMode.value = true
    }

    /**
     * Style for the next new layer: selectText copies the picked layer's style here, and
     * changeColor and showTextOverlay replace its color.
     */
    val textStyle = mutableStateOf(AnnotateTextStyle.default)
    /**
     * Set by onTransform and read by onDone to decide whether an oversized layer's scale is reset.
     */
    val transformed = mutableStateOf(false)

    /**
     * The selected layer is not in textStates, so dropping the selection removes it entirely.
     */
    fun deleteText() {
        selectedTextState.value?.let {
            selectedTextState.value = null
        }
    }

    fun copyText() {
        selectedTextState.value?.let { ts ->
            val newId = UUID.randomUUID().toString()
            // The copy is shifted diagonally by half the text width
            val newTs = ts.copy(
                id = newId,
                offset = Offset(
                    ts.offset.x + ts.size.width / 2,
                    ts.offset.y + ts.size.width / 2
                )
            )

            // The original is committed while the shifted copy with a fresh id becomes the
            // selection, so editing continues on the duplicate.
            textStates.value = textStates.value + ts
            selectedTextState.value = newTs

            _onStateChange?.invoke()
        }
    }

    fun reset() {
        textStates.value = emptyList()
        stack.value = emptyList()
        selectedTextState.value = null
    }

    /**
     * The previous selection is committed first, then the picked layer is removed from textStates
     * by equality, so it lives in only one place.
     */
    fun selectText(textState: TextState) {
        selectedTextState.value?.let {
            textStates.value = textStates.value + it
        }

        selectedTextState.value = textState
        textStyle.value = textState.style
        textStates.value = textStates.value - textState

        _onStateChange?.invoke()
    }


    fun unSelectText() {
        selectedTextState.value?.let {
            textStates.value = textStates.value + it
            selectedTextState.value = null

            _onStateChange?.invoke()
        }
    }


    fun showTextOverlay(
        context: Context, currentEditorColor: Color, textMeasurer: TextMeasurer
    ) {
        // Commits any current selection so it is not lost when the new empty layer takes its
        // place.
        selectedTextState.value?.let {
            textStates.value = textStates.value + it
            selectedTextState.value = null

            _onStateChange?.invoke()
        }

        // The placeholder is measured with the default font size and family to give an empty layer
        // its initial box.
        val textLayoutResult =
            textMeasurer.measure("Add Text", style = TextStyle(
                fontSize = AnnotateTextStyle.default.fontSize.sp,
                fontFamily = getFontFamily(context, AnnotateTextStyle.default.fontFamily.font)
            ))

        // Centers the padded box: a 1080x1920 canvas and a 300x100 box give an offset of (390,
        // 910).
        val initialOffset = Offset(
            x = canvasSize.value.width / 2 - (textLayoutResult.size.toSize() + textPadding).width / 2,
            y = canvasSize.value.height / 2 - (textLayoutResult.size.toSize() + textPadding).height / 2
        )

        // The new layer inherits textStyle, which may still hold the last selected layer's style,
        // with only its color replaced.
        textStyle.value = textStyle.value.copy(
            color = currentEditorColor,
        )

        val textState = TextState(
            text = "",
            offset = initialOffset,
            size = textLayoutResult.size.toSize() + textPadding,
            rotation = 0f,
            style = textStyle.value,
            snapByWidth = false,
            snapByHeight = false,
            snapByRotation = false
        )

        // The new layer exists only in selectedTextState until a later call moves it into
        // textStates.
        selectedTextState.value = textState
        editMode.value = true
    }

    fun hideTextOverlay() {
        selectedTextState.value?.let {
            textStates.value = textStates.value + it
            selectedTextState.value = null

            _onStateChange?.invoke()
        }
        editMode.value = false
    }

    fun updateCanvasSize(size: Size) {
        // Equal sizes return early, which also keeps a Zero-to-Zero call away from the division
        // below.
        if (canvasSize.value == size) return

        val oldSize = canvasSize.value

        canvasSize.value = size

        // One factor from the tighter axis keeps proportions: 1000x800 to 500x600 gives min(0.5,
        // 0.75) = 0.5, so an offset of (200, 100) becomes (100, 50).
        var scale = min(size.width / oldSize.width, size.height / oldSize.height)
        // Coming from Size.Zero the ratios are infinite or NaN, so the first real size leaves
        // layers unscaled.
        if (scale.isNaN() || !scale.isFinite()) {
            scale = 1f
        }

        // offset plus (offset * scale - offset) equals offset * scale; size goes through the same
        // delta pattern with the ktx Size helpers, and scale accumulates the factor.
        selectedTextState.value?.let { state ->
            val delta = (state.offset * scale) - state.offset
            val sizeDelta = (state.size * scale) - state.size

            selectedTextState.value = state.copy(
                offset = state.offset + delta,
                size = state.size + sizeDelta,
                scale = state.scale * scale
            )
        }

        textStates.value = textStates.value.map { state ->
            val delta = (state.offset * scale) - state.offset
            val sizeDelta = (state.size * scale) - state.size

            state.copy(
                offset = state.offset + delta,
                size = state.size + sizeDelta,
                scale = state.scale * scale
            )
        }
    }

    fun onTextAreaChange(context: Context, size: Size, textMeasurer: TextMeasurer) {
        selectedTextState.value?.let { textState ->
            val newSize = if (size.width == 0f) {
                textMeasurer.measure(
                    text = "Add Text",
                    style = currentTextStyle(context)
                ).size.toSize() + textPadding
            } else {
                size + textPadding
            }

            // Half the change comes off the offset so the box grows around its center: 200x80 to
            // 260x80 moves x left by 30.
            val diff = newSize - textState.size
            val newOffset = Offset(
                x = textState.offset.x - diff.width / 2,
                y = textState.offset.y - diff.height / 2
            )
            selectedTextState.value = textState.copy(size = textState.size + diff, offset = newOffset)
        }
    }

    fun onTextChange(text: String) {
        selectedTextState.value?.let {
            selectedTextState.value = it.copy(text = text)
        }
    }

    fun onTextStyleChange(textTool: TextTool, font: TextFont) {
        selectedTextState.value?.let { textState ->
            val newStyle = when (textTool) {
                TextTool.TextBackground -> {
                    textState.style.copy(
                        background = getNextEntry(
                            TextBackground.entries,
                            textState.style.background
                        )
                    )
                }

                TextTool.TextAlign -> {
                    textState.style.copy(align = getNextEntry(TextAlign.entries, textState.style.align))
                }

                TextTool.Bold -> {
                    textState.style.copy(bold = !textState.style.bold)
                }

                TextTool.Italic -> {
                    textState.style.copy(italic = !textState.style.italic)
                }

                TextTool.Underline -> {
                    textState.style.copy(underline = !textState.style.underline)
                }

                TextTool.Strikethrough -> {
                    textState.style.copy(strikeThrough = !textState.style.strikeThrough)
                }

                TextTool.Font -> {
                    textState.style.copy(fontFamily = font)
                }
            }
            selectedTextState.value = textState.copy(style = newStyle)
        }
    }

    private fun <T> getNextEntry(entries: List<T>, current: T): T {
        // Wraps after the last entry: in [A, B, C], C gives A; a value not in the list has index
        // -1 and also yields the first entry.
        val currentIndex = entries.indexOf(current)
        return if (currentIndex < entries.size - 1) entries[currentIndex + 1] else entries[0]
    }

    fun changeColor(color: Color) {
        textStyle.value = textStyle.value.copy(color = color)
        selectedTextState.value?.let {
            selectedTextState.value = it.copy(style = it.style.copy(color = color))
        }
    }

    fun onTransform(pan: Offset, zoom: Float, rotation: Float) {
        // The lower bound is the current scale when below 1, so a layer shrunk by a canvas resize
        // cannot get smaller: 0.5 with zoom 0.8 stays 0.5, while 2 with zoom 3 is capped at 5.
        selectedTextState.value?.let { textState ->
            val newScale = (textState.scale * zoom).coerceIn(min(textState.scale, 1f), 5f)

            // Snap to the nearest multiple of 45 degrees when close enough
            val newRotation = textState.rotation + rotation
            // At 44 degrees, 44/45 rounds to 1, giving 45 with a gap of 1, so it snaps; 47 leaves
            // a gap of 2 and stays.
            val roundedRotation = (newRotation / 45).roundToInt() * 45f
            val isSnapped = abs(newRotation - roundedRotation) <= 1.5f

            val finalRotation = if (isSnapped) roundedRotation else newRotation

            // snapByRotation is set only when this gesture rotated, so a pure pan or zoom at a
            // snapped angle reports no rotation snap.
            selectedTextState.value = textState.copy(
                scale = newScale,
                rotation = finalRotation,
                snapByRotation = rotation != 0f && isSnapped
            )

            // Runs after the assignment above, so onDrag starts from the new scale and rotation;
            // the pan is scaled by newScale and rotated by finalRotation before it moves the
            // offset.
            onDrag(pan * newScale rotate finalRotation)
            transformed.value = true
        }
    }

    private fun onDrag(dragAmount: Offset) {
        selectedTextState.value?.let { textState ->
            selectedTextState.value = textState.copy(snapByWidth = false, snapByHeight = false, snapByRotation = false)
            // textState was captured before the flag reset, so the final copy keeps the
            // snapByRotation that onTransform just set while the width and height snaps are
            // recomputed.
            val offsetOrigin = textState.offset
            val size = textState.size
            val halfCanvasWidth = canvasSize.value.width / 2
            val halfCanvasHeight = canvasSize.value.height / 2
            val tolerance = 4f

            // Compares the moved layer's unscaled center with the canvas center: canvas width
            // 1000, x 348, width 300 and a drag of 1 give a center of 499, within 4, so x becomes
            // 350.
            val isNearCenterX =
                abs(offsetOrigin.x + size.width / 2 - halfCanvasWidth + dragAmount.x) <= tolerance
            val isNearCenterY =
                abs(offsetOrigin.y + size.height / 2 - halfCanvasHeight + dragAmount.y) <= tolerance

            var newOffset = offsetOrigin + dragAmount

            // The snap overrides the dragged coordinate, so drags of up to the tolerance keep a
            // centered layer in place and only a larger one moves it away.
            if (isNearCenterX) {
                newOffset = newOffset.copy(x = halfCanvasWidth - size.width / 2)
            }
            if (isNearCenterY) {
                newOffset = newOffset.copy(y = halfCanvasHeight - size.height / 2)
            }

            selectedTextState.value = textState.copy(
                offset = newOffset,
                snapByWidth = isNearCenterX,
                snapByHeight = isNearCenterY
            )
        }
    }

    // Rotates this offset around the origin by the given angle in degrees
    private infix fun Offset.rotate(degrees: Float): Offset {
        // With y growing downward a positive angle turns clockwise on screen: (10, 0) by 90
        // degrees gives about (0, 10).
        val radians = Math.toRadians(degrees.toDouble())
        val cosine = cos(radians)
        val sine = sin(radians)
        return Offset(
            (x * cosine - y * sine).toFloat(),
            (x * sine + y * cosine).toFloat()
        )
    }

    /**
     * Clears every snap flag when the gesture ends, leaving offset, scale and rotation unchanged.
     */
    fun onDragEnd() {
        selectedTextState.value =
            selectedTextState.value?.copy(snapByWidth = false, snapByHeight = false, snapByRotation = false)
    }

    private fun currentTextStyle(context: Context): TextStyle {
        // The return inside let exits the function directly, so TextStyle.Default is reached only
        // when nothing is selected.
        return selectedTextState.value?.let { textState ->
            val textStyle = textState.style
            // Text on a filled background is drawn white regardless of the chosen color.
            val color = if (textStyle.background == TextBackground.WithBackground) {
                Color.White
            } else {
                textStyle.color
            }

            return TextStyle(
                color = color,
                textAlign = textStyle.align.alignment,
                fontSize = textStyle.fontSize.sp,
                fontFamily = getFontFamily(context, textStyle.fontFamily.font),
                fontWeight = if (textStyle.bold) FontWeight.Bold else FontWeight.Normal,
                fontStyle = FontStyle(if (textStyle.italic) FontStyle.Italic.value else FontStyle.Normal.value),
                textDecoration = when {
                    textStyle.underline && textStyle.strikeThrough -> TextDecoration.combine(
                        listOf(
                            TextDecoration.Underline,
                            TextDecoration.LineThrough
                        )
                    )

                    textStyle.underline -> TextDecoration.Underline
                    textStyle.strikeThrough -> TextDecoration.LineThrough
                    else -> TextDecoration.None
                },
                shadow = if (textStyle.background == TextBackground.Shadow) {
                    // The Shadow background draws a hard black drop shadow 2 pixels down and
                    // right.
                    Shadow(
                        color = Color.Black.copy(alpha = 0.8f),
                        offset = Offset(2f, 2f),
                        blurRadius = 0f
                    )
                } else null
            )
        } ?: TextStyle.Default
    }

    fun onDone(imageOffset: Offset, imageScaleFactor: Float) {
        editMode.value = false

        selectedTextState.value?.let { textState ->
            if (textState.text.isEmpty()) {
                // Empty text goes to clear, which ends edit mode and drops the selection instead
                // of committing it.
                clear()
            }

            // The scale returns to 1 only when no gesture transform has happened and the scaled
            // box is wider or taller than the canvas.
            if (!transformed.value && (textState.size.width * textState.scale > canvasSize.value.width ||
                        textState.size.height * textState.scale > canvasSize.value.height)
            ) {
                selectedTextState.value = textState.copy(scale = 1f)
            }
        }

    }

    /**
     * Unlike hideTextOverlay, the selected layer is discarded rather than added back to
     * textStates, and no listener is called.
     */
    fun clear() {
        editMode.value = false
        selectedTextState.value?.let {
            selectedTextState.value = null
        }
    }

    fun getTextStates(): List<TextState> {
        // The selected layer is appended after the committed ones.
        return selectedTextState.value?.let { textStates.value + it } ?: textStates.value
    }

    /**
     * Also true for a new, still empty layer opened by showTextOverlay.
     */
    fun hasChanges(): Boolean = textStates.value.isNotEmpty() || selectedTextState.value != null
}
