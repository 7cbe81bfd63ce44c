/*
 * dispatchDraw clips child drawing to a rounded rectangle the size of the view, rebuilt each frame
 * from the radius and the per-corner flags. Both setters invalidate, so a change shows at once.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A RelativeLayout whose content is clipped to rounded corners: cornerRadius pixels on the
 * corners setRounded turns on (all of them until told otherwise).
 */
class RoundedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var cornerRadius = 0f
    private val corners = booleanArrayOf(true, true, true, true)
    private val path = Path()
    private val rect = RectF()

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidate()
    }

    fun setRounded(topLeft: Boolean, topRight: Boolean, bottomRight: Boolean, bottomLeft: Boolean) {
        corners[0] = topLeft
        corners[1] = topRight
        corners[2] = bottomRight
        corners[3] = bottomLeft
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // A zero or negative radius skips clipping entirely.
        if (cornerRadius <= 0f) {
            super.dispatchDraw(canvas)
            return
        }
        // Path radii come as x,y pairs per corner, clockwise from top-left, so entries 2i and 2i+1
        // both read corner i: with only topLeft on, radii is r,r,0,0,0,0,0,0.
        val radii = FloatArray(8) { i -> if (corners[i / 2]) cornerRadius else 0f }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
