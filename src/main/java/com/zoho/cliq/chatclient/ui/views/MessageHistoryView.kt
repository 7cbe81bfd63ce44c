/*
 * Draws one node of a vertical timeline: a circle with solid bars and, in one case, a dashed tail.
 * Callers set position and the origin and left flags; each setter calls invalidate, so onDraw
 * repaints from those fields alone. onDraw picks one of three shapes. Position 0 gets a filled
 * circle in the app color with a bar running down to the bottom. A non-origin item gets a bar
 * above, a ring and a bar below. An origin item gets a bar above, a filled circle and a dashed
 * line ending in a small dot near the bottom. isLeft only moves the geometry, to x=22dp with the
 * circle at y=60dp, or to x=14dp with the circle at y=53dp.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

class MessageHistoryView : View {
    /**
     * Ignored when position is 0, because onDraw tests position first.
     */
    private var isOriginMessage = false
    private var isLeft = false
    private var position = 0
    /**
     * Reused on every draw, so it must be reset before new segments are added, or earlier segments
     * would be drawn again.
     */
    private var path: Path? = null
    /**
     * Shared by all branches of onDraw, so each branch sets its own style, color and anti-aliasing
     * instead of relying on values left by an earlier draw.
     */
    private val paint = Paint()
    private val dottedLinePaint = Paint()
    private val linePaint = Paint()
    private val rect = Rect()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    fun setIsOriginMessage(isOriginMessage: Boolean, isLeft: Boolean) {
        this.isOriginMessage = isOriginMessage
        this.isLeft = isLeft
        invalidate()
    }

    /**
     * Only zero versus non-zero matters to onDraw; any non-zero value draws the same shapes.
     */
    fun setPosition(position: Int) {
        this.position = position
        invalidate()
    }

    private fun init(context: Context) {
        path = Path()
        val density = context.resources.displayMetrics.density
        // The intervals are 5dp drawn and 3dp skipped, repeating, and phase 0 starts the pattern
        // with a drawn dash.
        val dashGap = floatArrayOf(ViewUtil.dpToPx(5).toFloat(), ViewUtil.dpToPx(3).toFloat())
        val pathEffect: PathEffect = DashPathEffect(dashGap, 0f)
        // Multiplying by density gives a 2dp stroke in pixels.
        dottedLinePaint.strokeWidth = 2 * density
        dottedLinePaint.style = Paint.Style.STROKE
        dottedLinePaint.pathEffect = pathEffect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isLeft) {
            if (position == 0) {
                paint.style = Paint.Style.FILL
                paint.isAntiAlias = true
                paint.color = Color.parseColor(getAppColor(CommonUtil.getCurrentUser()))
                canvas.drawCircle(
                    ViewUtil.dpToPx(22).toFloat(),
                    ViewUtil.dpToPx(60).toFloat(),
                    ViewUtil.dpToPx(8).toFloat(),
                    paint
                )
                linePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                // The bar spans x 21..23dp, so it is 2dp wide and centred on the circle's x of
                // 22dp. It starts at 74dp, 6dp below the circle's bottom edge (60 + 8 = 68), and
                // runs to the view's bottom.
                rect.set(
                    ViewUtil.dpToPx(21),
                    ViewUtil.dpToPx(74),
                    ViewUtil.dpToPx(23),
                    measuredHeight
                )
                canvas.drawRect(rect, linePaint)
            } else if (!isOriginMessage) {
                linePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                // This bar ends at 45dp, which leaves a 7dp gap above the circle's top edge (60 −
                // 8 = 52).
                rect.set(
                    ViewUtil.dpToPx(21),
                    0,
                    ViewUtil.dpToPx(23),
                    ViewUtil.dpToPx(45)
                )
                canvas.drawRect(rect, linePaint)
                // With STROKE style and a 2dp width, the circle is drawn as a ring rather than a
                // disc, which sets a non-origin item apart from position 0 and the origin.
                paint.style = Paint.Style.STROKE
                paint.isAntiAlias = true
                paint.strokeWidth = ViewUtil.dpToPx(2).toFloat()
                paint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_circle
                )
                canvas.drawCircle(
                    ViewUtil.dpToPx(22).toFloat(),
                    ViewUtil.dpToPx(60).toFloat(),
                    ViewUtil.dpToPx(8).toFloat(),
                    paint
                )
                linePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                rect.set(
                    ViewUtil.dpToPx(21),
                    ViewUtil.dpToPx(74),
                    ViewUtil.dpToPx(23),
                    measuredHeight
                )
                canvas.drawRect(rect, linePaint)
            } else {
                path?.reset()
                linePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                rect.set(
                    ViewUtil.dpToPx(21),
                    0,
                    ViewUtil.dpToPx(23),
                    ViewUtil.dpToPx(45)
                )
                canvas.drawRect(rect, linePaint)
                paint.style = Paint.Style.FILL
                paint.isAntiAlias = true
                paint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_circle
                )
                canvas.drawCircle(
                    ViewUtil.dpToPx(22).toFloat(),
                    ViewUtil.dpToPx(60).toFloat(),
                    ViewUtil.dpToPx(8).toFloat(),
                    paint
                )
                dottedLinePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                // The dashed line starts at the same 74dp as the solid bar and stops 16dp above
                // the bottom. The end dot below has radius 4dp and its centre 8dp above the
                // bottom, so its top is 12dp up, leaving a 4dp gap.
                path?.moveTo(ViewUtil.dpToPx(22).toFloat(), ViewUtil.dpToPx(74).toFloat())
                path?.lineTo(
                    ViewUtil.dpToPx(22).toFloat(),
                    measuredHeight - ViewUtil.dpToPx(16).toFloat()
                )
                // The dashed line is drawn from the path with dottedLinePaint, because the dash
                // effect applies only to stroked paths, not to the rectangles drawRect fills.
                canvas.drawPath(path!!, dottedLinePaint)
                paint.style = Paint.Style.FILL
                paint.strokeWidth = ViewUtil.dpToPx(1).toFloat()
                paint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_circle
                )
                canvas.drawCircle(
                    ViewUtil.dpToPx(22).toFloat(),
                    measuredHeight - ViewUtil.dpToPx(8).toFloat(),
                    ViewUtil.dpToPx(4).toFloat(),
                    paint
                )
            }
        } else {
            if (position == 0) {
                paint.style = Paint.Style.FILL
                paint.isAntiAlias = true
                paint.color = Color.parseColor(getAppColor(CommonUtil.getCurrentUser()))
                canvas.drawCircle(
                    ViewUtil.dpToPx(14).toFloat(),
                    ViewUtil.dpToPx(53).toFloat(),
                    ViewUtil.dpToPx(8).toFloat(),
                    paint
                )
                linePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                // On this side the bar spans x 13..15dp, around x=14dp. It starts at 66dp, 5dp
                // below the circle's bottom edge (53 + 8 = 61).
                rect.set(
                    ViewUtil.dpToPx(13),
                    ViewUtil.dpToPx(66),
                    ViewUtil.dpToPx(15),
                    measuredHeight
                )
                canvas.drawRect(rect, linePaint)
            } else if (!isOriginMessage) {
                linePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                // The bar ends at 40dp, which leaves 5dp above the circle's top edge (53 − 8 =
                // 45).
                rect.set(
                    ViewUtil.dpToPx(13),
                    0,
                    ViewUtil.dpToPx(15),
                    ViewUtil.dpToPx(40)
                )
                canvas.drawRect(rect, linePaint)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = ViewUtil.dpToPx(2).toFloat()
                paint.isAntiAlias = true
                paint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_circle
                )
                canvas.drawCircle(
                    ViewUtil.dpToPx(14).toFloat(),
                    ViewUtil.dpToPx(53).toFloat(),
                    ViewUtil.dpToPx(8).toFloat(),
                    paint
                )
                linePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                rect.set(
                    ViewUtil.dpToPx(13),
                    ViewUtil.dpToPx(66),
                    ViewUtil.dpToPx(15),
                    measuredHeight
                )
                canvas.drawRect(rect, linePaint)
            } else {
                path?.reset()
                linePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                rect.set(
                    ViewUtil.dpToPx(13),
                    0,
                    ViewUtil.dpToPx(15),
                    ViewUtil.dpToPx(40)
                )
                canvas.drawRect(rect, linePaint)
                paint.style = Paint.Style.FILL
                paint.isAntiAlias = true
                paint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_circle
                )
                canvas.drawCircle(
                    ViewUtil.dpToPx(14).toFloat(),
                    ViewUtil.dpToPx(53).toFloat(),
                    ViewUtil.dpToPx(8).toFloat(),
                    paint
                )
                dottedLinePaint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_line
                )
                // The dashed line stops 14dp above the bottom, while the dot's top is 12dp above
                // it, so the gap here is 2dp rather than the left side's 4dp.
                path!!.moveTo(ViewUtil.dpToPx(14).toFloat(), ViewUtil.dpToPx(66).toFloat())
                path!!.lineTo(
                    ViewUtil.dpToPx(14).toFloat(),
                    measuredHeight - ViewUtil.dpToPx(14).toFloat()
                )
                canvas.drawPath(path!!, dottedLinePaint)
                paint.style = Paint.Style.FILL
                paint.strokeWidth = ViewUtil.dpToPx(1).toFloat()
                paint.color = ViewUtil.getAttributeColor(
                    context, R.attr.cliq_chat_window_message_history_circle
                )
                canvas.drawCircle(
                    ViewUtil.dpToPx(14).toFloat(),
                    measuredHeight - ViewUtil.dpToPx(8).toFloat(),
                    ViewUtil.dpToPx(4).toFloat(),
                    paint
                )
            }
        }
    }
}
