package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zoho.cliq.chatclient.ui.R

/**
 * The drag handle drawn at the top of a bottom sheet: a bar of barColor with rounded ends of
 * barRadius (half the bar's height when not given), filling the view.
 */
class SwipeSheetBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var barRadius = -1f
    private val bar = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeSheetBar, defStyleAttr, 0)
        paint.color = a.getColor(R.styleable.SwipeSheetBar_barColor, Color.GRAY)
        barRadius = a.getDimension(R.styleable.SwipeSheetBar_barRadius, -1f)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bar.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        val radius = if (barRadius >= 0f) barRadius else bar.height() / 2f
        canvas.drawRoundRect(bar, radius, radius, paint)
    }
}
