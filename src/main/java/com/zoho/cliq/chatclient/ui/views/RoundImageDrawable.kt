/*
 * At every draw the bitmap becomes a clamped shader, scaled from its own size to the current
 * bounds and moved to their corner, then painted inside the oval that fits those bounds. Alpha and
 * colour filter go to the paint that is kept between draws.
 */
package com.zoho.cliq.chatclient.ui.views

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * bitmap drawn as a circle (an oval) of width x height pixels.
 */
class RoundImageDrawable(val bitmap: Bitmap, private val width: Float, private val height: Float) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(Matrix().apply {
            // The scale maps bitmap pixels onto the bounds and stretches when the aspects differ:
            // a 200x100 bitmap in 50x50 bounds scales by 0.25 across and by 0.5 down.
            setScale(rect.width() / bitmap.width, rect.height() / bitmap.height)
            postTranslate(rect.left, rect.top)
        })
        paint.shader = shader
        canvas.drawOval(rect, paint)
    }

    override fun getIntrinsicWidth(): Int = width.toInt()

    override fun getIntrinsicHeight(): Int = height.toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
