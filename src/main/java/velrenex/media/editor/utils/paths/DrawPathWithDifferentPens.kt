/*
 * Paints the editor's pen strokes and the small preview of each tool. drawToolPath turns a fixed
 * path string into a path sized to the DrawScope and styles it by tool. Glow-pen and laser-pen
 * strokes are built from several passes over the same path, the widest and blurred one first.
 * drawPen draws a Compose path onto an Android Canvas. It can fill the shape as well as stroke it.
 */
package velrenex.media.editor.utils.paths

import android.graphics.BlurMaskFilter
import android.graphics.Paint as AndroidPaint

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

import velrenex.media.editor.FillType
import velrenex.media.editor.ToolType
import velrenex.media.editor.utils.ktx.toPath

/**
 * The path strings are used only as previews, scaled to the drawing area by toPath. The arrow
 * variant is chosen only for ArrowPen.
 */
const val arrowCurvePath = "M1 14.0449C1 14.0449 18.0387 1.9177 26.6796 1.11681C37.8569 0.0808268 38.6787 6.17531 37.0486 9.92649C34.1683 16.5545 24.7624 25.0866 18.8218 33.1169C14.7872 38.5707 7.85448 54.9094 26.6796 46.767C39.6409 41.1608 57.5 33.4958 57.5 33.4958M41.9196 27.4258L57.9196 33.0826L52.2628 49.0826"
const val curvePath = "M4 17.0493C4 17.0493 21.0387 4.92209 29.6796 4.12121C40.8569 3.08522 41.6787 9.17971 40.0486 12.9309C37.1683 19.5589 27.7624 28.091 21.8218 36.1213C17.7872 41.5751 10.8545 57.9138 29.6796 49.7714C42.6409 44.1652 54 39.6344 54 39.6344"

fun DrawScope.drawToolPath(
    selectedTool: ToolType,
    selectedColor: Color,
    alpha: Float,
    strokeSize: Float
) {
    val pathToolD = if(selectedTool == ToolType.ArrowPen)
        arrowCurvePath
    else
        curvePath
    val path = pathToolD.toPath(this.size)
    // Only Highlighter gets a square cap. Every other tool ends its stroke in a round cap.
    val stroke = Stroke(
        width = strokeSize,
        cap = if(selectedTool == ToolType.Highlighter)
            StrokeCap.Square
        else
            StrokeCap.Round,
        join = StrokeJoin.Round,
    )
    when(selectedTool){
        // The gradient center sits 10 px right of the horizontal middle and a quarter of the way
        // down. This gives the stroke an uneven, shaded look in place of the selected color.
        ToolType.Blur -> {
            drawPath(path, brush = Brush.radialGradient(
                listOf(Color(0xFFFFFFFF), Color(0xFF858585).copy(alpha = 0.64f)),
                center = Offset(
                    x = this.size.width / 2 + 10f, y = this.size.height / 4
                )
            ), alpha, stroke)
        }
        ToolType.Eraser -> {
            // The eraser preview ignores the path and the color. It is a white dot 4 dp larger in
            // radius than the stroke size, centered in the area.
            drawCircle(
                color = Color.White,
                radius = strokeSize + 4.dp.toPx(),
                center = Offset(
                    x = this.size.width / 2,
                    y = this.size.height / 2
                )
            )
        }
        ToolType.GlowPen -> {
            drawGlowPen(selectedColor, path, strokeSize, alpha)
        }
        else -> {
            // Every other tool draws a plain stroke in the selected color.
            drawPath(path, selectedColor, alpha, stroke)
        }
    }
}

fun DrawScope.drawGlowPen(strokeColor: Color, path: Path, strokeSize: Float, opacity: Float) {
    val whiteStrokeSize = strokeSize
    val colorStrokeSize = strokeSize * 1.5f
    // With strokeSize 10, the passes are 20 wide blurred with radius 30, then 15 in color, then a
    // 10-wide white core.
    val blurStrokeSize = strokeSize * 2.0f

    drawContext.canvas.run {
        val blurStokePaint = Paint().apply {
            isAntiAlias = true
            color = strokeColor
            // Alpha is set after color, so opacity replaces any alpha in strokeColor.
            alpha = opacity
            style = PaintingStyle.Stroke
            strokeWidth = blurStrokeSize
            strokeCap = StrokeCap.Round
            strokeJoin = StrokeJoin.Round
            // Compose Paint has no mask filter, so the blur is set on the underlying framework
            // paint.
            asFrameworkPaint().maskFilter =
                BlurMaskFilter(blurStrokeSize * 1.5f, BlurMaskFilter.Blur.NORMAL)
        }

        val colorPassStrokePaint = Paint().apply {
            isAntiAlias = true
            color = strokeColor
            alpha = opacity
            style = PaintingStyle.Stroke
            strokeJoin = StrokeJoin.Round
            strokeWidth = colorStrokeSize
            strokeCap = StrokeCap.Round
        }

        val whiteStrokePaint = Paint().apply {
            isAntiAlias = true
            color = Color.White
            alpha = opacity
            style = PaintingStyle.Stroke
            strokeJoin = StrokeJoin.Round
            strokeWidth = whiteStrokeSize
            strokeCap = StrokeCap.Round
        }

        // The order matters. Each narrower pass is drawn over the wider one, so the white core
        // ends up on top of the colored band and the halo.
        drawPath(path = path, paint = blurStokePaint)
        drawPath(path = path, paint = colorPassStrokePaint)
        drawPath(path = path, paint = whiteStrokePaint)
    }
}

/**
 * Same halo and colored band as drawGlowPen, without the white core. With strokeSize 10, the
 * passes are 20 wide blurred and 15 wide in color.
 */
fun DrawScope.drawLaserPen(strokeColor: Color, path: Path, strokeSize: Float, opacity: Float) {
    val colorStrokeSize = strokeSize * 1.5f
    val blurStrokeSize = strokeSize * 2f

    drawContext.canvas.run {
        val blurStokePaint = Paint().apply {
            isAntiAlias = true
            color = strokeColor
            alpha = opacity
            style = PaintingStyle.Stroke
            strokeWidth = blurStrokeSize
            strokeCap = StrokeCap.Round
            strokeJoin = StrokeJoin.Round
            asFrameworkPaint().maskFilter =
                BlurMaskFilter(blurStrokeSize * 1.5f, BlurMaskFilter.Blur.NORMAL)
        }

        val colorPassStrokePaint = Paint().apply {
            isAntiAlias = true
            color = strokeColor
            alpha = opacity
            style = PaintingStyle.Stroke
            strokeJoin = StrokeJoin.Round
            strokeWidth = colorStrokeSize
            strokeCap = StrokeCap.Round
        }

        drawPath(path = path, paint = blurStokePaint)
        drawPath(path = path, paint = colorPassStrokePaint)
    }
}

fun drawPen(
    canvas: android.graphics.Canvas,
    path: Path,
    toolType: ToolType,
    color: Color,
    strokeWidth: Float,
    opacity: Float,
    fillType: FillType
) {
    val strokeCap = if(toolType == ToolType.Highlighter)
        AndroidPaint.Cap.SQUARE
    else
        AndroidPaint.Cap.ROUND
    val paint = AndroidPaint(AndroidPaint.ANTI_ALIAS_FLAG)
        .apply {
            this.color = color.toArgb()
            isAntiAlias = true
            this.strokeWidth = strokeWidth
            // Opacity maps from 0 to 1 onto 0 to 255, truncated, so 0.5 becomes 127. It is set
            // after color, so it replaces the color's own alpha.
            alpha = (opacity * 255).toInt()
            style = AndroidPaint.Style.STROKE
            this.strokeCap = strokeCap
            strokeJoin = AndroidPaint.Join.ROUND
        }
    // Only a Compose path backed by android.graphics.Path can be drawn on the framework canvas.
    // Any other kind throws.
    if (path !is AndroidPath) {
        throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    }
    canvas.drawPath(path.internalPath, paint)
    // For Fill, the same paint draws a second pass that fills the path's interior over the stroke.
    // It uses the same color and alpha.
    if (fillType == FillType.Fill) {
        paint.style = AndroidPaint.Style.FILL
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        canvas.drawPath(path.internalPath, paint)
    }
}
