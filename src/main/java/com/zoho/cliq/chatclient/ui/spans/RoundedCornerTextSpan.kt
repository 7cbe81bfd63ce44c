/*
 * Draws the span's text at 12sp inside a 1dp stroked rounded box widened by the horizontal
 * padding, and fixes its line to 26sp. getSize leaves the font metrics as the base paint's.
 * chooseHeight then reshapes them to mHeight, and draw centres a 22sp box in the line with the
 * text near its bottom.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan

import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ktx.sp

class RoundedCornerTextSpan(
    private val padding: Rect,
    defaultTextPaint: TextPaint,
    private val textColor: Int,
    private val borderColor: Int
) : ReplacementSpan(), LineHeightSpan {

    /**
     * The stroke width also insets the box so the whole stroke stays inside the measured width.
     */
    private val roundBorderPaint = Paint().apply {
        strokeWidth = 1.dp.floatPx
        style = Paint.Style.STROKE
        color = borderColor
    }

    private val textPaint = TextPaint(defaultTextPaint).apply {
        color = textColor
        textSize = 12.sp.floatPx
    }

    private val rectF = RectF()

    private val mHeight = 26.sp.intPx

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {

        val fontMetricsInt = paint.fontMetricsInt
        // fm is null when only the width is requested.
        fm?.let {
            it.ascent = fontMetricsInt.ascent
            it.top = fontMetricsInt.top
            it.descent = fontMetricsInt.descent
            it.bottom = fontMetricsInt.bottom
        }

        // Width uses textPaint at 12sp, the same paint draw measures with.
        return padding.left + padding.right + textPaint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val width = textPaint.measureText(text?.toString() ?: "", start, end)
        val offset = roundBorderPaint.strokeWidth
        // Worked example at 1px per sp and dp, with top 0 and bottom 26: rectTop is 13 - 11 + 1 =
        // 3 and rectBottom is 3 + 22 - 1 = 24.
        val rectTop = (top + bottom) / 2f - 22.sp.floatPx / 2f + offset
        val rectBottom = rectTop + 22.sp.floatPx - offset

        rectF.set(x + offset, rectTop, x + width + padding.left + padding.right - offset, rectBottom)
        canvas.drawRoundRect(rectF, 4.dp.floatPx, 4.dp.floatPx, roundBorderPaint)

        // The baseline sits so that the descent plus padding.bottom fits above the box bottom.
        val textY = rectBottom - padding.bottom - textPaint.fontMetrics.descent
        text?.let { canvas.drawText(it, start, end, x + padding.left, textY, textPaint) }
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        // Fit the line metrics to mHeight, centering them when there is spare room.
        if (fm.descent > mHeight) {
            // Descent alone exceeds mHeight: it is capped to mHeight, and ascent and top are moved
            // to the baseline.
            fm.descent = mHeight.coerceAtMost(fm.descent)
            fm.bottom = fm.descent
            fm.ascent = 0
            fm.top = fm.ascent
        } else if (-fm.ascent + fm.descent > mHeight) {
            fm.bottom = fm.descent
            // Ascent to descent is too tall: descent is kept and ascent is raised until the span
            // is exactly mHeight.
            fm.ascent = -mHeight + (fm.descent)
            fm.top = fm.ascent
        } else if (-fm.ascent + fm.bottom > mHeight) {
            fm.top = fm.ascent
            // Only the bottom overflows: bottom is pulled up to ascent plus mHeight.
            fm.bottom = fm.ascent + mHeight
        } else if (-fm.top + fm.bottom > mHeight) {
            fm.top = fm.bottom - mHeight
        } else {
            // Integer division. For example, top -10 and bottom 4 give (26 - 14) / 2 = 6, so the
            // metrics become -16 and 10.
            val paddingTop = (mHeight - (-fm.top + fm.bottom)) / 2
            fm.top -= paddingTop
            fm.ascent -= paddingTop
            fm.descent += paddingTop
            fm.bottom += paddingTop
        }
    }
}
