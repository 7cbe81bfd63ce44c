/*
 * Draws a current-time marker over the list's children. Each attached child whose adapter position
 * DaysDisplayHelper reports as today gets a small circle at its left edge and a horizontal line
 * across its width. Both sit at a y derived from the current hour and minute, painted in the
 * ColorAttrs timeline color with a one-dp stroke.
 */
package com.zoho.vtouch.calendar.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.utils.CalendarProvider.getNewCalendarInstance
import java.util.Calendar

/**
 * timeline decorator for day & three day
 */
class TimeLineDecoration(
    private val context: Context,
    private val colorAttrs: ColorAttrs
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val paint = Paint()
        paint.strokeWidth = context.resources.getDimension(R.dimen.one_dp)
        paint.color = colorAttrs.timeLineColor
        val divider = context.resources.getDimensionPixelSize(R.dimen.def_line_space)
        context.resources.getDimensionPixelSize(R.dimen.circle_radius_4dp)
        val childCount =
            parent.childCount // Get number of children attached to the parent RecyclerView.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) // Get 'i' child
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Every other child is skipped, so only today's column shows the marker.
            if (DaysDisplayHelper.getInstance().isToday(params.viewAdapterPosition)) {
                val calendar = getNewCalendarInstance()
                // The y value is hours times the per-hour spacing plus minutes times a sixtieth of
                // it. With a 60px spacing at 9:30, that gives 9*60 + 30*1 = 570.
                val valueOfY =
                    (calendar[Calendar.HOUR_OF_DAY] * divider + calendar[Calendar.MINUTE] * (divider / 60f)).toFloat()
                canvas.drawCircle(
                    child.left.toFloat(), valueOfY,
                    context.resources.getDimension(R.dimen.circle_radius_4dp), paint
                )
                canvas.drawLine(
                    child.left.toFloat(),
                    valueOfY.toFloat(),
                    child.right.toFloat(),
                    valueOfY.toFloat(),
                    paint
                )
            }
        }
    }
}
