/*
 * Both overrides centre the drawable on the midpoint of the paint's ascent and descent: getSize
 * grows the line metrics to fit the drawable, and draw moves the canvas to that midpoint.
 */
package com.zoho.cliq.chatclient.chats.spannables

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span drawn vertically centred on the text line instead of on the baseline, for icons
 * set in front of message previews (sticker, attachment, …).
 */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val textFm = paint.fontMetricsInt
            val textHeight = textFm.descent - textFm.ascent
            val centre = textFm.ascent + textHeight / 2
            val half = bounds.height() / 2
            // Example: ascent -20 and descent 5 give textHeight 25 and centre -8; a 30px image
            // (half 15) grows ascent to -23 and descent to 7, while a 10px image leaves both
            // unchanged.
            fm.ascent = minOf(textFm.ascent, centre - half)
            fm.descent = maxOf(textFm.descent, centre + half)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // Subtracting bounds.top lets a drawable whose bounds don't start at 0 still land centred.
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2 - d.bounds.top
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
