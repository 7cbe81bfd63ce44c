/*
 * Draws the month view's more chip as three dots in a horizontal row, centred in the view. The dot
 * colour is read once from a colour resource at construction, while the dot radius and the gap
 * between dot centres are read from dimension resources on every draw.
 */
package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zoho.vtouch.calendar.R

/**
 * View used to represent the more chip in month view
 */
class MonthViewViewMoreChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Paint used to draw the circles
     */
    val paint = Paint()

    /**
     * Only the colour is set here; the paint is public, so callers can change it after
     * construction.
     */
    init {
        paint.color = ContextCompat.getColor(context, R.color.monthViewViewMoreDot)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The left dot sits six_dp left of the horizontal centre, and the next two sit at the
        // centre and six_dp right of it.
        canvas?.drawCircle(
            (width / 2.0f) - (context.resources.getDimension(R.dimen.six_dp)),
            measuredHeight / 2.0f,
            context.resources.getDimension(R.dimen.month_view_more_dot_radius),
            paint
        )
        canvas?.drawCircle(
            (width / 2.0f),
            measuredHeight / 2.0f,
            context.resources.getDimension(R.dimen.month_view_more_dot_radius),
            paint
        )
        canvas?.drawCircle(
            (width / 2.0f) + (context.resources.getDimension(R.dimen.six_dp)),
            measuredHeight / 2.0f,
            context.resources.getDimension(R.dimen.month_view_more_dot_radius),
            paint
        )
    }
}
