/*
 * Replaces a run of text with a small filled dot in the profile check-in colour, drawn near the
 * bottom left of the space the text would take; the text's own glyphs are not drawn.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ktx.color
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import kotlin.math.roundToInt

class ProfileRoundedBackGroundSpan(context: Context) : ReplacementSpan() {

    /**
     * Both colours are read from the context once, when the span is built.
     */
    private var backgroundColor = context.attributeColor(R.attr.cliq_chat_profile_checkin_round)
    private var textColor = context.color(R.color.cliq_text_PrimaryWhite)


    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {

        // A 5dp square, from 3.5dp to 8.5dp right of x and from 11.5dp to 6.5dp above the line's
        // bottom; the 8dp corner radius below rounds it fully into a dot.
        val rect = RectF(
            x + 3.5F.dp.floatPx, (bottom - 11.5F.dp.floatPx),
            x + 8.5F.dp.floatPx, (bottom - 6.5F.dp.floatPx)
        )
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, 8.dp.floatPx, 8.dp.floatPx, paint)

        paint.color = textColor
    }

    /**
     * The width is the covered text's measured width, so the dot keeps the text's space in the
     * line; fm is left unchanged, so the line height stays the font's.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int = paint.measureText(text, start, end).roundToInt()
}
