package com.zoho.media.picker.ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical slider for the brush width: dragging up widens it between the min and max set by [setMinMax]
 * and hands each new width to the [StrokeWeightListener]. The knob shows the width, in the marker's colour
 * while [isMarker].
 */
class StrokeWidthSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface StrokeWeightListener {
        fun get(): Float
        fun set(strokeWeight: Float)
    }

    private var min = 1f
    private var max = 30f
    private var weight = 6f
    private var markerColor = Color.WHITE
    private var listener: StrokeWeightListener? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x99, 0xFF, 0xFF, 0xFF) }
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var isMarker: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    fun setMinMax(min: Float, max: Float) {
        this.min = min
        this.max = max
        setStrokeWeight(weight)
    }

    fun setStrokeWeight(strokeWeight: Float) {
        weight = strokeWeight.coerceIn(min, max)
        invalidate()
    }

    fun setStrokeWeightListener(listener: StrokeWeightListener) {
        this.listener = listener
    }

    fun setMarkerColor(color: Int) {
        markerColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val density = resources.displayMetrics.density
        val centerX = width / 2f
        canvas.drawRect(centerX - density, 0f, centerX + density, height.toFloat(), trackPaint)
        knobPaint.color = if (isMarker) markerColor else Color.WHITE
        canvas.drawCircle(centerX, positionOf(weight), (weight * density / 2).coerceAtMost(width / 2f), knobPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> listener?.get()?.let { setStrokeWeight(it) }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val fraction = if (height > 0) 1f - (event.y / height).coerceIn(0f, 1f) else 0f
                setStrokeWeight(min + (max - min) * fraction)
                listener?.set(weight)
            }
        }
        return true
    }

    /** The top is the widest. */
    private fun positionOf(weight: Float): Float =
        if (max > min) height * (1f - (weight - min) / (max - min)) else height / 2f
}
