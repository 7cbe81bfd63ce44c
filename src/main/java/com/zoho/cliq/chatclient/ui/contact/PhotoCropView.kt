package com.zoho.cliq.chatclient.ui.contact

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The profile photo crop area: shows the picked photo fitted to the view and dims all but the
 * centred square that becomes the photo. Reading bitmap gives that square cut from the picked
 * photo; setting it shows a new photo.
 */
class PhotoCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var source: Bitmap? = null
    private val shade = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private val frame = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    var bitmap: Bitmap?
        get() {
            val src = source ?: return null
            val side = min(src.width, src.height)
            return Bitmap.createBitmap(src, (src.width - side) / 2, (src.height - side) / 2, side, side)
        }
        set(value) {
            source = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val src = source ?: return
        val scale = min(width.toFloat() / src.width, height.toFloat() / src.height)
        val w = src.width * scale
        val h = src.height * scale
        val image = RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        canvas.drawBitmap(src, null, image, null)
        val side = min(w, h)
        val crop = RectF((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
        canvas.drawRect(image.left, image.top, image.right, crop.top, shade)
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, shade)
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, shade)
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, shade)
        canvas.drawRect(crop, frame)
    }
}
