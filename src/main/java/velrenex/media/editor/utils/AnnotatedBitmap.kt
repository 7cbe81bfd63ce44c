/*
 * Flattens annotation states into bitmaps. getAnnotatedBitmap replays the states in list order
 * onto one layer: blur and eraser paths hand the layer to their helpers and keep what they return,
 * while other states are painted onto it by drawAnnotation and drawText. getOutputAnnotatedBitmap
 * runs that replay on a fresh layer the size of the output and draws it over a copy of the output
 * image. Order matters, since an eraser affects only what earlier states drew.
 */
package velrenex.media.editor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas as AndroidCanvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.createBitmap
import velrenex.media.editor.AnnotateState
import velrenex.media.editor.FillType
import velrenex.media.editor.PathStyle
import velrenex.media.editor.TextAlign
import velrenex.media.editor.TextBackground
import velrenex.media.editor.TextState
import velrenex.media.editor.ToolType
import velrenex.media.editor.components.getContrastColor
import velrenex.media.editor.components.isColorNearerToBlack
import velrenex.media.editor.utils.paths.drawBlurPath
import velrenex.media.editor.utils.paths.erasePath

/**
 * Renders the annotation layer in original-bitmap pixels: the cached layer (if any) with the given
 * states drawn over it. Blur takes its pixels from the original bitmap under the layer.
 */
internal fun getAnnotatedBitmap(
    context: Context,
    originalBitmap: Bitmap,
    cachedBitmap: Bitmap?,
    states: List<AnnotateState>,
    imageSize: Size,
    originalImageSize: Size
): Bitmap {
    // The cache is copied so the caller's bitmap is left as it was; with none, a transparent layer
    // is made, its size truncated to whole pixels (1000.7 becomes 1000).
    var layer = cachedBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        ?: createBitmap(originalImageSize.width.toInt(), originalImageSize.height.toInt())
    states.forEach { state ->
        layer = when {
            // The helper's return value becomes the layer for the states that follow.
            state is PathStyle && state.type == ToolType.Blur ->
                drawBlurPath(originalBitmap, layer, state.path.asAndroidPath(), state.stroke, context)

            // Erasing works on the layer only, clearing what earlier states drew.
            state is PathStyle && state.type == ToolType.Eraser ->
                erasePath(layer, state.path.asAndroidPath(), state.stroke)

            else -> layer.also { drawAnnotation(context, AndroidCanvas(it), state) }
        }
    }
    // Transparent wherever no state drew, so it can be laid over an image.
    return layer
}

/**
 * Draws every state over a copy of [output], the image being saved, and returns it.
 */
internal fun getOutputAnnotatedBitmap(
    context: Context,
    output: Bitmap,
    originalBitmap: Bitmap,
    states: List<AnnotateState>
): Bitmap {
    // The layer gets the output's dimensions, so it lines up pixel for pixel when drawn at 0,0
    // below.
    val layer = getAnnotatedBitmap(
        context, originalBitmap, null, states,
        Size(originalBitmap.width.toFloat(), originalBitmap.height.toFloat()),
        Size(output.width.toFloat(), output.height.toFloat())
    )
    // A mutable copy, so the output passed in is not drawn on.
    val result = output.copy(Bitmap.Config.ARGB_8888, true)
    // With no Paint the layer is drawn normally over the image, and its transparent pixels leave
    // the image showing.
    AndroidCanvas(result).drawBitmap(layer, 0f, 0f, null)
    return result
}

private fun drawAnnotation(context: Context, canvas: AndroidCanvas, state: AnnotateState) {
    when (state) {
        is PathStyle -> {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = state.color.toArgb()
                // Opacity runs 0 to 1: 0.5 gives 127, and values outside that range are clipped to
                // 0 or 255.
                alpha = (state.opacity * 255).toInt().coerceIn(0, 255)
                // FILL_AND_STROKE fills the shape and also widens it by half the stroke on each
                // side.
                style = if (state.fillType == FillType.Fill) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
                strokeWidth = state.stroke
                // Square caps extend the highlighter's ends flat; other tools get round ends.
                strokeCap = if (state.type == ToolType.Highlighter) Paint.Cap.SQUARE else Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
            canvas.drawPath(state.path.asAndroidPath(), paint)
        }

        is TextState -> drawText(context, canvas, state)
    }
}

private fun drawText(context: Context, canvas: AndroidCanvas, state: TextState) {
    // Empty text draws nothing, not even its background.
    if (state.text.isEmpty()) return
    val style = state.style
    // On a coloured background the text takes a contrasting colour; on black, colours near black
    // turn white so they stay readable.
    val textColor = when (style.background) {
        TextBackground.WithBackground -> getContrastColor(style.color)
        TextBackground.Black -> if (isColorNearerToBlack(style.color)) Color.White else style.color
        else -> style.color
    }
    val metrics = context.resources.displayMetrics
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor.toArgb()
        // fontSize is in sp: 16 at a scaledDensity of 3 gives 48 px.
        textSize = style.fontSize * metrics.scaledDensity
        typeface = Typeface.create(
            Typeface.DEFAULT,
            when {
                style.bold && style.italic -> Typeface.BOLD_ITALIC
                style.bold -> Typeface.BOLD
                style.italic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
        )
        isUnderlineText = style.underline
        isStrikeThruText = style.strikeThrough
        if (style.background == TextBackground.Shadow)
            // A shadow of 80% black with radius 1, moved one dp right and down.
            setShadowLayer(1f, metrics.density, metrics.density, Color.Black.copy(alpha = 0.8f).toArgb())
    }
    // Text wraps inside the box less its horizontal padding: a width of 200 with padding 24 gives
    // 176; at least 1, since the layout needs a positive width.
    val width = (state.size.width - state.padding.width).toInt().coerceAtLeast(1)
    val alignment = when (style.align) {
        // ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so Left and Right swap for
        // right-to-left text.
        TextAlign.Left -> Layout.Alignment.ALIGN_NORMAL
        TextAlign.Center -> Layout.Alignment.ALIGN_CENTER
        TextAlign.Right -> Layout.Alignment.ALIGN_OPPOSITE
    }
    val layout = StaticLayout.Builder.obtain(state.text, 0, state.text.length, paint, width)
        .setAlignment(alignment)
        .build()

    // Every transform below is undone by the restore at the end.
    canvas.save()
    // Concatenated before the box's own moves, so it applies to each point after them.
    state.matrix?.let { canvas.concat(it) }
    // The box is placed, rotated and scaled about its centre, as on screen.
    canvas.translate(state.offset.x, state.offset.y)
    canvas.rotate(state.rotation, state.size.width / 2f, state.size.height / 2f)
    // For a box of 200 by 100, rotation and scale both pivot at 100,50.
    canvas.scale(state.scale, state.scale, state.size.width / 2f, state.size.height / 2f)
    val backgroundColor = when (style.background) {
        TextBackground.WithBackground -> style.color
        TextBackground.Black -> Color.Black
        else -> null
    }
    backgroundColor?.let {
        // Half the vertical padding: with padding height 16 the corners have radius 8.
        val radius = state.padding.height / 2f
        canvas.drawRoundRect(
            RectF(0f, 0f, state.size.width, state.size.height), radius, radius,
            Paint(Paint.ANTI_ALIAS_FLAG).apply { color = it.toArgb() }
        )
    }
    // Half of each padding goes on each side: a padding width of 24 starts the text 12 px in from
    // the left edge.
    canvas.translate(state.padding.width / 2f, state.padding.height / 2f)
    layout.draw(canvas)
    canvas.restore()
}
