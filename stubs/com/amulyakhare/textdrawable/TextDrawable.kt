// Stand-in for the text-drawable library (com.amulyakhare.textdrawable): letter tiles and icons on a filled oval.
package com.amulyakhare.textdrawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.Shape

private fun dp(value: Int) = (value * Resources.getSystem().displayMetrics.density).toInt()

/** An oval filled with [color]. */
class MyOvalShape(val color: Int) : OvalShape()

/** [text] centred on an oval of [color]; width, height and font size in px (-1: the bounds decide). */
class TextDrawable private constructor(private val builder: Builder, private val text: String?, color: Int) :
    ShapeDrawable(OvalShape()) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = builder.textColor
        textAlign = Paint.Align.CENTER
        // The text is in the platform's default typeface here, or its bold one after bold(); the
        // library draws in its own default font (sans-serif-light) and makes text bold by faking
        // it on that font.
        typeface = if (builder.bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    init {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        // Font size and text position follow the bounds here even when width() or height() were
        // set; the library measures both from the set width and height and uses the bounds only
        // for a side left at -1.
        textPaint.textSize = (if (builder.fontSize < 0) minOf(r.width(), r.height()) / 2 else builder.fontSize).toFloat()
        val y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text ?: "", r.exactCenterX(), y, textPaint)
    }

    override fun getIntrinsicWidth() = builder.width

    override fun getIntrinsicHeight() = builder.height

    class Builder {
        internal var textColor = Color.WHITE
        internal var bold = false
        internal var width = -1
        internal var height = -1
        internal var fontSize = -1

        fun beginConfig() = this
        fun endConfig() = this
        fun textColor(color: Int) = apply { textColor = color }
        fun bold() = apply { bold = true }
        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun fontSize(size: Int) = apply { fontSize = size }
        fun buildRound(text: String?, color: Int) = TextDrawable(this, text, color)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** [icon] ([iconSize] dp) centred on [shape] ([viewSize] dp), tinted white when [changeTintColor]. */
class IconDrawable(
    shape: Shape,
    private val icon: Drawable,
    private val iconSize: Int,
    private val viewSize: Int,
    shapeColor: Int,
    changeTintColor: Boolean
) : ShapeDrawable(shape) {

    init {
        paint.color = shapeColor
        if (changeTintColor) icon.mutate().colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawCentred(canvas, icon, dp(iconSize) * bounds.width() / maxOf(dp(viewSize), 1))
    }

    override fun getIntrinsicWidth() = dp(viewSize)

    override fun getIntrinsicHeight() = dp(viewSize)
}

/** [icon] ([iconSize] dp) centred on an oval of [shapeColor] ([viewSize] dp) with a [borderColor] ring. */
class CircularBorderIconDrawable(
    private val icon: Drawable,
    borderColor: Int,
    shapeColor: Int,
    private val borderWidth: Int,
    private val iconSize: Int,
    private val viewSize: Int
) : ShapeDrawable(OvalShape()) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = borderColor
        style = Paint.Style.STROKE
    }

    init {
        paint.color = shapeColor
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val stroke = dp(borderWidth).toFloat()
        borderPaint.strokeWidth = stroke
        val r = bounds
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), minOf(r.width(), r.height()) / 2f - stroke / 2, borderPaint)
        drawCentred(canvas, icon, dp(iconSize) * r.width() / maxOf(dp(viewSize), 1))
    }

    override fun getIntrinsicWidth() = dp(viewSize)

    override fun getIntrinsicHeight() = dp(viewSize)
}

private fun Drawable.drawCentred(canvas: Canvas, icon: Drawable, size: Int) {
    val r = bounds
    val left = r.centerX() - size / 2
    val top = r.centerY() - size / 2
    icon.setBounds(left, top, left + size, top + size)
    icon.draw(canvas)
}
