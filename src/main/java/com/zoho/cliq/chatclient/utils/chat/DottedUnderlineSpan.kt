/*
 * Draws the span's text unchanged and adds a dotted underline: getSize reserves the plain text
 * width, and draw paints the text and then the line across that same width.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.zoho.cliq.chatclient.utils.ViewUtil

/**
 * Draws its text (a hashtag, [displayText]) as it is, underlined with a dotted line in [color].
 */
class DottedUnderlineSpan(context: Context?, private val color: Int, val displayText: String) : ReplacementSpan() {

    /**
     * Font metrics stay untouched, so the line height is whatever the surrounding text sets.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        paint.measureText(text, start, end).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        // Draws with a copy so the stroke and dash settings do not leak into the layout's shared
        // paint.
        val line = Paint(paint)
        line.color = color
        line.style = Paint.Style.STROKE
        line.strokeWidth = ViewUtil.dpToPx(1).toFloat()
        // Dashes and gaps are each 2 dp, and phase 0 starts the line with a dash at x.
        line.pathEffect = DashPathEffect(floatArrayOf(ViewUtil.dpToPx(2).toFloat(), ViewUtil.dpToPx(2).toFloat()), 0f)
        // Sits below the baseline by half the font's descent.
        val underline = y + paint.descent() / 2
        canvas.drawLine(x, underline, x + paint.measureText(text, start, end), underline, line)
    }
}
