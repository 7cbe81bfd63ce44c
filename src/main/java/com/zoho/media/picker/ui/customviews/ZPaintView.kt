package com.zoho.media.picker.ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The image editor's canvas: shows the image fitted in the view and lets the user paint on it with a
 * marker, a highlighter or the blur brush (which paints the blurred copy of the image), erase strokes,
 * undo and redo. Strokes are kept in the image's own coordinates, so [finalBitmap] is at the image's size.
 */
class ZPaintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Brush { MARKER, HIGHLIGHTER, BLUR, ERASER }

    interface EditActionNotifyListener {
        fun onUndoAvailable()
        fun onRedoAvailable()
        fun onRedoAndUndoUnAvailable()
        fun onEraseVisibilityChange(isVisible: Boolean)
    }

    private class Stroke(val path: Path, val paint: Paint)

    private var image: Bitmap? = null
    private var blurredImage: Bitmap? = null
    private val strokes = mutableListOf<Stroke>()
    private val undone = mutableListOf<Stroke>()
    private var drawing: Stroke? = null
    private var color = Color.RED
    private var eraseEnabled = false
    private val strokeWidths = mutableMapOf(Brush.MARKER to 6f, Brush.HIGHLIGHTER to 15f, Brush.BLUR to 15f, Brush.ERASER to 15f)
    private var editActionListener: EditActionNotifyListener? = null
    private var imageUpdateListener: ((Bitmap) -> Unit)? = null
    private val imageToView = Matrix()
    private val viewToImage = Matrix()

    var activeBrush = Brush.MARKER
        private set

    /** The width of the brush in use (the eraser's while erasing). */
    val currentStrokeWidth: Float
        get() = getStrokeWidth(if (eraseEnabled) Brush.ERASER else activeBrush)

    /** The image with its strokes, at the image's size. */
    val finalBitmap: Bitmap
        get() {
            val source = requireNotNull(image) { "No image to edit" }
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            Canvas(result).apply {
                drawBitmap(source, 0f, 0f, null)
                drawStrokes(this)
            }
            return result
        }

    fun setBackgroundImage(bitmap: Bitmap, blurredBitmap: Bitmap) {
        image = bitmap
        blurredImage = blurredBitmap
        updateMatrix()
        invalidate()
    }

    fun setEditActionNotifyListener(listener: EditActionNotifyListener) {
        editActionListener = listener
    }

    fun setOnImageUpdateListener(listener: (Bitmap) -> Unit) {
        imageUpdateListener = listener
    }

    fun setDefaultStrokeWidth(markerWidth: Float, nonMarkerWidth: Float) {
        strokeWidths[Brush.MARKER] = markerWidth
        strokeWidths[Brush.HIGHLIGHTER] = nonMarkerWidth
        strokeWidths[Brush.BLUR] = nonMarkerWidth
        strokeWidths[Brush.ERASER] = nonMarkerWidth
    }

    fun getStrokeWidth(brush: Brush): Float = strokeWidths.getValue(brush)

    fun setStrokeWidth(width: Float) {
        strokeWidths[if (eraseEnabled) Brush.ERASER else activeBrush] = width
    }

    fun setBrush(brush: Brush) {
        activeBrush = brush
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun isEraseEnabled(): Boolean = eraseEnabled

    fun setEraseMode(isEraseEnabled: Boolean) {
        eraseEnabled = isEraseEnabled
    }

    /** Takes back the last stroke; @return whether there is still one to take back. */
    fun undo(): Boolean {
        if (strokes.isNotEmpty()) undone.add(strokes.removeAt(strokes.lastIndex))
        onStrokesChanged()
        return strokes.isNotEmpty()
    }

    /** Puts back the last stroke taken back; @return whether there is still one to put back. */
    fun redo(): Boolean {
        if (undone.isNotEmpty()) strokes.add(undone.removeAt(undone.lastIndex))
        onStrokesChanged()
        return undone.isNotEmpty()
    }

    fun clearPaint() {
        strokes.clear()
        undone.clear()
        onStrokesChanged()
    }

    /** Leaving with strokes on the image asks first. */
    fun shouldShowDiscard(): Boolean = strokes.isNotEmpty()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = image ?: return
        canvas.save()
        canvas.concat(imageToView)
        canvas.drawBitmap(source, 0f, 0f, null)
        drawStrokes(canvas)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (image == null) return false
        val point = floatArrayOf(event.x, event.y)
        viewToImage.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                drawing = Stroke(Path().apply { moveTo(point[0], point[1]) }, newPaint())
                undone.clear()
            }
            MotionEvent.ACTION_MOVE -> drawing?.path?.lineTo(point[0], point[1])
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> drawing?.let {
                it.path.lineTo(point[0], point[1])
                strokes.add(it)
                drawing = null
                onStrokesChanged()
            }
        }
        invalidate()
        return true
    }

    /** Strokes go on a layer of their own, so the eraser clears strokes and never the image. */
    private fun drawStrokes(canvas: Canvas) {
        val layer = canvas.saveLayer(null, null)
        strokes.forEach { canvas.drawPath(it.path, it.paint) }
        drawing?.let { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(layer)
    }

    private fun newPaint(): Paint {
        val scale = imageToView.mapRadius(1f).takeIf { it > 0f } ?: 1f
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // The width is in dp on the screen.
            strokeWidth = currentStrokeWidth * resources.displayMetrics.density / scale
            when {
                eraseEnabled -> xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                activeBrush == Brush.BLUR -> blurredImage?.let {
                    shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                }
                activeBrush == Brush.HIGHLIGHTER -> {
                    color = this@ZPaintView.color
                    alpha = HIGHLIGHTER_ALPHA
                    strokeCap = Paint.Cap.SQUARE
                }
                else -> color = this@ZPaintView.color
            }
        }
    }

    private fun onStrokesChanged() {
        editActionListener?.run {
            if (strokes.isNotEmpty()) onUndoAvailable()
            if (undone.isNotEmpty()) onRedoAvailable()
            if (strokes.isEmpty() && undone.isEmpty()) onRedoAndUndoUnAvailable()
            onEraseVisibilityChange(strokes.isNotEmpty())
        }
        imageUpdateListener?.let { listener -> image?.let { listener(finalBitmap) } }
        invalidate()
    }

    /** Fits the image in the view, centred. */
    private fun updateMatrix() {
        val source = image ?: return
        if (width == 0 || height == 0) return
        imageToView.setRectToRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        imageToView.invert(viewToImage)
    }

    private companion object {
        const val HIGHLIGHTER_ALPHA = 0x66
    }
}
