package com.zoho.cliq.chatclient.utils.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.text.style.LineBackgroundSpan
import com.zoho.cliq.chatclient.utils.ViewUtil

/**
 * A quoted block of a message ([text], the quote without its "!" markers): a [borderColor] stripe
 * at the start of each line and a [background] behind the block, its lines indented past the
 * stripe. [onlyBlockquotes] tells a quote laid out by itself (no spacer lines around it).
 */
class CustomQuoteSpan(
    context: Context,
    val text: String,
    val onlyBlockquotes: Boolean,
    private val background: Int,
    private val borderColor: Int
) : LeadingMarginSpan, LineBackgroundSpan {

    private val stripeWidth = ViewUtil.dpToPx(3)
    private val gap = ViewUtil.dpToPx(8)

    /** The widest line drawn so far, so the background ends where the quote's text does. */
    private var widestLine = 0f

    /** Forgets the measured width, as after the text was edited. */
    fun clearCache() {
        widestLine = 0f
    }

    override fun getLeadingMargin(first: Boolean): Int = stripeWidth + gap

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        val style = p.style
        val color = p.color
        p.style = Paint.Style.FILL
        p.color = borderColor
        c.drawRect(x.toFloat(), top.toFloat(), (x + dir * stripeWidth).toFloat(), bottom.toFloat(), p)
        p.style = style
        p.color = color
    }

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val spanStart = (text as? Spanned)?.getSpanStart(this) ?: start
        val spanEnd = (text as? Spanned)?.getSpanEnd(this) ?: end
        val lineWidth = paint.measureText(text, maxOf(start, spanStart), minOf(end, spanEnd).coerceAtLeast(maxOf(start, spanStart)))
        widestLine = maxOf(widestLine, lineWidth + stripeWidth + gap * 2)
        val color = paint.color
        paint.color = background
        canvas.drawRect(left.toFloat(), top.toFloat(), minOf(right.toFloat(), left + widestLine), bottom.toFloat(), paint)
        paint.color = color
    }
}
