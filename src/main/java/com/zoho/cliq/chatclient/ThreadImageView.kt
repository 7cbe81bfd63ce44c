/*
 * Custom view that draws a ring-and-disc badge with a thread icon centered on top. At construction
 * the icon size in dp is read from the CliqThreadView styleable, and the drawable is rasterized
 * into a bitmap. setContentSize rasterizes it again at a new size, and changeColor swaps the three
 * paints; both trigger a redraw. onDraw only paints the cached bitmap, so the drawable is never
 * rescaled during drawing.
 */
package com.zoho.cliq.chatclient

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class ThreadImageView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,confStyle: Int = 0) : View(context, attrs, confStyle) {
    private val outerCirclePaint = Paint().apply {
        color = Color.BLACK
    }
    private val innerCirclePaint = Paint().apply {
        color = Color.WHITE
    }
    private val iconPainter = Paint().apply {
        colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
    }
    /**
     * Icon edge length in dp, not pixels. It stays 12 unless the imageSize attribute or
     * setContentSize sets it.
     */
    private var threadImageSize = 12
    private var mCustomImage: Drawable? = ContextCompat.getDrawable(context, R.drawable.cliq_ic_thread_filled)
    private var mainIcon : Bitmap

    init {
        val a = context.theme.obtainStyledAttributes(attrs ,R.styleable.CliqThreadView,0,  0)
        try {
            // The TypedArray must be recycled even if the read throws, hence the finally.
            threadImageSize = a.getInteger(R.styleable.CliqThreadView_imageSize, 12)
        } finally {
            a.recycle()
        }

        // The icon is rasterized here, and again by setContentSize when the size changes.
        mainIcon = drawableToBitmap(mCustomImage!!)
    }

    /**
     * Both circles take their radius from the canvas width and center on integer halves. The inner
     * disc is 1.5dp smaller, which leaves a ring in the outer paint; at density 2.75 the ring is
     * 4px, since 4.125 truncates.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //outercircle
        canvas.drawCircle(((canvas.width/2).toFloat()), ((canvas.height/2).toFloat()), ((canvas.width/2).toFloat()), outerCirclePaint)


        //inner circle
        canvas.drawCircle(((canvas.width/2).toFloat()), ((canvas.height/2).toFloat()), (((canvas.width/2) - dpToPx(1.5f)).toFloat()), innerCirclePaint)

        // Centers the icon in the clip bounds; for example, a 48px clip and a 24px icon give left
        // 12.
        val left = (canvas.getClipBounds().width() - mainIcon.width) / 2
        val top = (canvas.getClipBounds().height() - mainIcon.height) / 2


        // The SRC_IN filter in iconPainter recolors the icon's opaque pixels to the icon color.
        canvas.drawBitmap(mainIcon, left.toFloat(), top.toFloat(), iconPainter)
    }


    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Square bitmap of threadImageSize dp; for example, 12dp at density 2.0 gives 24x24 px.
        val bitmap = Bitmap.createBitmap(
            dpToPx(threadImageSize),
            dpToPx(threadImageSize),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The drawable is rasterized in white, and the SRC_IN paint in onDraw gives the color that
        // is shown.
        drawable.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun setContentSize(iconSize: Int) {
        threadImageSize = iconSize
        mainIcon = drawableToBitmap(mCustomImage!!)
        invalidate()

    }

    /**
     * Converts with the system display density and truncates toward zero, so fractional pixels are
     * dropped.
     */
    fun dpToPx(dp: Float): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        val px: Int = (dp * (displayMetrics.density)).toInt()
        return px
    }

    fun dpToPx(dp: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        val px: Int = (dp * (displayMetrics.density)).toInt()
        return px
    }

    /**
     * Sets the ring color, the disc color and the icon tint. The icon bitmap is kept and only
     * recolored at draw time.
     */
    public fun changeColor(strokeColor: Int,solidColor: Int,iconColor : Int){

        outerCirclePaint.color = strokeColor
        innerCirclePaint.color = solidColor
        iconPainter.colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        invalidate()

    }


}
