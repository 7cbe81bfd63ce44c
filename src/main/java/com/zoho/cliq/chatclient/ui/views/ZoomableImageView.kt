/*
 * Drawing runs entirely through one Matrix in MATRIX scale mode. resetIsCenter rebuilds it from
 * the fit-to-view base scale whenever the size or the drawable changes, and touch then only
 * post-concatenates scales and translations onto it. The zoom field holds the pinch factor
 * relative to that base, and it decides whether a one-finger move pans freely or only vertically.
 */
package com.zoho.cliq.chatclient.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/**
 * An image that is fitted to the view and centred, and can be pinched to zoom (1x to 4x) and
 * dragged. A tap goes to onSingleTouch; dragging the unzoomed image far up or down hands the
 * current matrix and scale to onZoomImageHide so the screen can close it.
 */
open class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface Listener {
        fun onSingleTouch()
        fun onScale()
        fun onZoomImageHide(matrix: Matrix, scaleWidth: Float, scaleHeight: Float)
    }

    private var listener: Listener? = null
    private val drawMatrix = Matrix()
    private var baseScale = 1f
    private var zoom = 1f
    private var lastX = 0f
    private var lastY = 0f
    private var dragY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Zoom is clamped to 1..4 and only the ratio actually taken is applied: at zoom 3.5, a
            // pinch factor of 1.5 gives 5.25, which is clamped to 4, so the matrix scales by
            // 4/3.5, about 1.14, around the focus point.
            val newZoom = (zoom * detector.scaleFactor).coerceIn(1f, 4f)
            val factor = newZoom / zoom
            zoom = newZoom
            drawMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = drawMatrix
            listener?.onScale()
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onSingleTouch()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Fits the image to the view again, centred and unzoomed. */
    fun resetIsCenter() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // The smaller ratio fits the whole image inside the view: a 2000x1000 image in a 1000x1000
        // view gets baseScale 0.5, becomes 1000x500, and is shifted down 250 px to centre it.
        baseScale = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        zoom = 1f
        drawMatrix.reset()
        drawMatrix.postScale(baseScale, baseScale)
        drawMatrix.postTranslate((width - d.intrinsicWidth * baseScale) / 2f, (height - d.intrinsicHeight * baseScale) / 2f)
        imageMatrix = drawMatrix
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetIsCenter()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        resetIsCenter()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event before the manual drag logic, and the method always
        // returns true, so this view keeps the whole gesture.
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                dragY = 0f
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The anchor moves to the remaining finger so the next single-finger move does not
                // jump: index 1 if pointer 0 lifted, otherwise index 0.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                // When unzoomed, only vertical drag is applied, and it is summed in dragY for the
                // dismiss check on release.
                if (zoom > 1f) {
                    drawMatrix.postTranslate(dx, dy)
                } else {
                    drawMatrix.postTranslate(0f, dy)
                    dragY += dy
                }
                imageMatrix = drawMatrix
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (zoom <= 1f) {
                // Release dismisses past a quarter of the height: in an 800 px view, a 250 px drag
                // passes 200 and hands a copy of the matrix with its scale entries to the
                // listener. A 150 px drag snaps back through resetIsCenter, and without a listener
                // every drag snaps back.
                if (abs(dragY) > height / 4f && listener != null) {
                    val values = FloatArray(9)
                    drawMatrix.getValues(values)
                    listener?.onZoomImageHide(Matrix(drawMatrix), values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y])
                } else {
                    resetIsCenter()
                }
                dragY = 0f
            }
        }
        return true
    }
}
