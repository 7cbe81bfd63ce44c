/*
 * Each setter stores its value and invalidates. onDraw fills a centred circle across the shorter
 * side, then writes the count in white at a text size equal to the radius.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A filled circle with a number in its middle (the count of picked files on the send button).
 */
class CircularCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var count = 0
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    fun setCount(count: Int) {
        this.count = count
        invalidate()
    }

    fun setColor(color: Int) {
        circlePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, circlePaint)
        textPaint.textSize = radius
        // Ascent is negative, so this puts the text's middle on the centre: ascent -30 and descent
        // 8 give a baseline 11 below the centre.
        val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(count.toString(), width / 2f, y, textPaint)
    }
}
