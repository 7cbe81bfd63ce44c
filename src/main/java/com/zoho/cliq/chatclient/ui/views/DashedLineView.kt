/*
 * Draws a single dashed line along the view's left or top edge, whichever is longer. A
 * taller-than-wide view gets a vertical line down x = 0; any other view gets a horizontal line
 * along y = 0. The paint and dash pattern are built once in init and reused on every draw.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil

class DashedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var paint = Paint()
    private var path = Path()
    private var effects: PathEffect
    private var density: Float

    init {
        density = context.resources.displayMetrics.density
        //initialize Paint
        paint.style = Paint.Style.STROKE
        // The stroke is 4dp converted to pixels; for example, density 2.0 gives 8px.
        paint.strokeWidth = 4 * density
        // The dash pattern set next alternates equal dash and gap lengths of dpToPx(5).
        paint.color = ContextCompat.getColor(context, R.color.cliq_chat_dashedlineview)
        //set default dash effect
        effects = DashPathEffect(
            floatArrayOf(
                ViewUtil.dpToPx(5).toFloat(), ViewUtil.dpToPx(5).toFloat(),
                ViewUtil.dpToPx(5).toFloat(), ViewUtil.dpToPx(5).toFloat()
            ), 0f
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //set path effect to paint
        paint.pathEffect = effects

        val h = measuredHeight
        val w = measuredWidth
        // A square view (h == w) takes the horizontal branch.
        if (h > w) {
            //vertical  |
            path.moveTo(0f, 0f)
            path.lineTo(0f, h.toFloat())
            canvas.drawPath(path, paint)
        } else {
            //horizontal  _
            path.moveTo(0f, 0f)
            path.lineTo(w.toFloat(), 0f)
            canvas.drawPath(path, paint)
        }
    }
}
