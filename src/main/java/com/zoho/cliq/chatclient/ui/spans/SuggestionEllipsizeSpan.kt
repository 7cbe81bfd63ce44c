/*
 * Replaces a run of text with a rounded-rectangle chip that shows at most its first 15 characters,
 * ending in an ellipsis when the run is longer. getSize and draw both cut the run to the same
 * 15-character prefix, so the width reported to layout matches the chip that is drawn. draw fills
 * the rectangle in one color resource, then switches the same paint to a second color resource
 * before drawing the text.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.ui.R

class SuggestionEllipsizeSpan(var suggestions: Suggestions) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int,
                         fm: Paint.FontMetricsInt?): Int {
        var content = text.toString().substring(start, end)
        // A 20-character run is measured as its first 15 characters, so layout reserves only that
        // width.
        if (end - start > 15) {
            content = text.toString().substring(start, start + 15)
        }
        return paint.measureText(content).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int,
                      y: Int, bottom: Int, paint: Paint) {
        val ellipsis = "\u2026"
        val ellipsisWidth: Float = paint.measureText(ellipsis)

        //Draw Round RectF
        val len = end - start
        var content = text.toString().substring(start, end)
        if (len > 15) {
            content = text.toString().substring(start, start + 15)
        }

        // The chip runs the full line height, from top to bottom, and is as wide as the truncated
        // prefix.
        val textBounds =
            RectF(x, top.toFloat(), x + paint.measureText(content), bottom.toFloat())

        paint.color = ContextCompat.getColor(
            CliqSdk.getAppContext(),
            R.color.cliq_chat_suggestionellipsizespan_color1
        )
        canvas.drawRoundRect(textBounds, 8f, 8f, paint)

        paint.color = ContextCompat.getColor(
            CliqSdk.getAppContext(),
            R.color.cliq_chat_suggestionellipsizespan_color2
        )

        // Runs of up to 15 characters draw whole. Longer runs draw as many characters as fit in
        // the prefix width minus the ellipsis width, then the ellipsis right after them.
        if (len <= 15) {
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        } else {
            // breakText counts characters from start, so adding start turns its result into an end
            // index in text.
            val breakText = start + paint.breakText(
                text, start, end,
                true, paint.measureText(content) - ellipsisWidth, null
            )
            canvas.drawText(text, start, breakText, x, y.toFloat(), paint)
            canvas.drawText(
                ellipsis,
                x + paint.measureText(text, start, breakText), y.toFloat(), paint
            )
        }
    }

}
