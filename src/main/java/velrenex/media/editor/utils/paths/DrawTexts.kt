/*
 * Helpers for text overlays. One maps a text rect from screen space into image space. The others
 * paint rounded background boxes behind each laid-out line, using per-line rects that
 * getBoundingBoxes builds through getLineRect.
 */
package velrenex.media.editor.utils.paths

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import velrenex.media.editor.utils.ktx.scale

/**
 * Applies the same conversion used for shapes: scale by 1 / imageScaleFactor, then shift by
 * imageOffset / imageScaleFactor.
 */
fun transformTextToOriginalImage(textRect: Rect, imageOffset: Offset, imageScaleFactor: Float): Rect {
    val textOffset = imageOffset / imageScaleFactor
    val transform = textRect.scale(1f / imageScaleFactor)
    return transform.translate(textOffset)
}

fun DrawScope.drawTextBackground(
    textLayoutResult: TextLayoutResult,
    color: Color,
    offset: Offset = Offset.Zero,
    padding: Dp = 10.dp,
    cornerRadius: CornerRadius = CornerRadius(6.dp.toPx())
) {
    // Each box grows by padding minus 6dp, so the default of 10dp adds 4dp per side. A padding
    // below 6dp makes the value negative and shrinks the box.
    val backgroundPad = padding.toPx() - 6.dp.toPx()

    val boxes = textLayoutResult.getBoundingBoxes()
    val text = textLayoutResult.layoutInput.text.text
    for ((i, box) in boxes.withIndex()) {
        val substring = text.substring(textLayoutResult.getLineStart(i), textLayoutResult.getLineEnd(i))
        // Index i matches the line index because the boxes are produced in line order.
        // Whitespace-only lines get no background.
        if(substring.isBlank()) continue

        val rect = box.inflate(backgroundPad)
        drawRoundRect(
            color = color,
            topLeft = Offset(offset.x + rect.left, offset.y + rect.top),
            size = Size(rect.width, rect.height),
            cornerRadius = cornerRadius
        )
    }
}

fun TextLayoutResult.getBoundingBoxes(): List<Rect> {
    return (0..<lineCount).map(this::getLineRect)
}

internal fun TextLayoutResult.getLineRect(lineIndex: Int): Rect {
    return Rect(
        getLineLeft(lineIndex),
        getLineTop(lineIndex),
        getLineRight(lineIndex),
        getLineBottom(lineIndex)
    )
}

/**
 * Widens the rect on the left and right sides only.
 */
internal fun Rect.addHorizontalPadding(padding: Float): Rect {
    return copy(
        this.left - padding,
        this.top,
        this.right + padding,
        this.bottom
    )
}
