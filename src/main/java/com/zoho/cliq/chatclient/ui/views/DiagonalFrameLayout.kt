package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zoho.cliq.chatclient.ui.R
import kotlin.math.tan

/**
 * A FrameLayout whose one edge (diagonal_position) is cut on a slant of diagonal_angle degrees,
 * the cut taking the most at the end diagonal_direction names (link previews' thumbnail holder).
 * An angle of 0, the default, draws it as a plain FrameLayout.
 * Positions: 0 bottom, 1 top, 2 left, 3 right; directions: 0 left (or top), 1 right (or bottom).
 */
class DiagonalFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val angle: Float
    private val position: Int
    private val direction: Int
    private val clip = Path()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CliqDiagonalLayout, defStyleAttr, 0)
        angle = a.getFloat(R.styleable.CliqDiagonalLayout_diagonal_angle, 0f)
        position = a.getInt(R.styleable.CliqDiagonalLayout_diagonal_position, 0)
        direction = a.getInt(R.styleable.CliqDiagonalLayout_diagonal_direction, 0)
        a.recycle()
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clip.reset()
        if (angle == 0f) return
        val width = w.toFloat()
        val height = h.toFloat()
        val slope = tan(Math.toRadians(angle.toDouble())).toFloat()
        val atStart = direction == 0
        when (position) {
            1 -> { // top edge
                val cut = width * slope
                clip.moveTo(0f, if (atStart) cut else 0f); clip.lineTo(width, if (atStart) 0f else cut)
                clip.lineTo(width, height); clip.lineTo(0f, height)
            }
            2 -> { // left edge
                val cut = height * slope
                clip.moveTo(if (atStart) cut else 0f, 0f); clip.lineTo(width, 0f)
                clip.lineTo(width, height); clip.lineTo(if (atStart) 0f else cut, height)
            }
            3 -> { // right edge
                val cut = height * slope
                clip.moveTo(0f, 0f); clip.lineTo(if (atStart) width - cut else width, 0f)
                clip.lineTo(if (atStart) width else width - cut, height); clip.lineTo(0f, height)
            }
            else -> { // bottom edge
                val cut = width * slope
                clip.moveTo(0f, 0f); clip.lineTo(width, 0f)
                clip.lineTo(width, if (atStart) height else height - cut); clip.lineTo(0f, if (atStart) height - cut else height)
            }
        }
        clip.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (clip.isEmpty) {
            super.dispatchDraw(canvas)
            return
        }
        canvas.save()
        canvas.clipPath(clip)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
