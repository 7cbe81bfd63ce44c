/*
 * Draws an emoji image in place of a run of text, with the image sized from the host TextView's
 * text size. Spans are equal and hash alike by their code string. The constructor sets the
 * drawable's bounds and stores it. getSize reports the image width and copies the TextView's font
 * metrics, so the line keeps its plain-text height. draw reads the drawable through a
 * weak-reference cache and moves the canvas to the image's position. setEditPaintProperties styles
 * the two paints, which init creates only when editHistoryPaint is true.
 */
package com.zoho.cliq.chatclient.expressions

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.TextView
import com.zoho.cliq.chatclient.chats.spannables.BlockBorderSpan
import com.zoho.cliq.chatclient.ktx.sp
import java.lang.ref.WeakReference

class SmileySpan(
    private val view: View,
    private val code: String,
    drawable: Drawable,
    private val editHistoryPaint: Boolean = false
) : ReplacementSpan() {
    /**
     * Holds the cached hash; 0 means it has not been computed yet.
     */
    private var hashCode = 0
    /**
     * When this reference is empty or cleared, cachedDrawable refills it from smileyDrawable.
     */
    private var mDrawableRef: WeakReference<Drawable>? = null
    private var smileyDrawable: Drawable? = null
    private lateinit var dottedLinePaint: Paint
    private lateinit var smileyBackgroundPaint: Paint
    fun getCode() = code
    /**
     * Gives the square side in pixels: with textSize 42 and 4sp converting to 12 px, the side is
     * 54.
     */
    val boundSize: Int
        get() =
            if (view is TextView)
                //this is to calculate the size of the emoji according to the text size
                (view.textSize + 4f.sp.intPx).toInt()
            else 20.sp.floatPx.toInt()


    init {
        // Without this flag the lateinit paints are never set, so neither the edit-history drawing
        // nor setEditPaintProperties may touch them.
        if (editHistoryPaint) {
            dottedLinePaint = Paint()
            smileyBackgroundPaint = Paint()
        }
        //this is for the smiley image(display image size)
        drawable.setBounds(0, 0, boundSize, boundSize)
        smileyDrawable = drawable
    }

    /**
     * Stops the old animation and clears its callback so it no longer invalidates the view, then
     * gives the new drawable the same bounds.
     */
    private fun setSmileyDrawable(value: Drawable) {
        (smileyDrawable as? Animatable)?.stop()
        smileyDrawable?.callback = null
        smileyDrawable = value
        //this is for the smiley image(display image size)
        value.setBounds(0, 0, boundSize, boundSize)
        (value as? Animatable)?.let {
            // Only an animatable drawable gets the view as its callback, so that its frames redraw
            // the view.
            smileyDrawable?.callback = view
            it.start()
        }
        mDrawableRef = WeakReference(smileyDrawable)
        // Uses postInvalidate so the redraw can be requested from any thread.
        view.postInvalidate()
    }

    /**
     * Returns the right bound, which equals boundSize. When fm is given, the view is cast to
     * TextView, so any other host throws.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val d = cachedDrawable
        val rect = d!!.bounds
        fm?.apply {
            ascent = (view as TextView).paint.fontMetricsInt.ascent
            descent = view.paint.fontMetricsInt.descent
            top = view.paint.fontMetricsInt.top
            bottom = view.paint.fontMetricsInt.bottom
        }
        return rect.right
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = cachedDrawable
        canvas.save()
        // Subtracting the image height places the image's bottom on the line bottom, which is the
        // bottom alignment.
        val adjustedBottom = bottom - drawable!!.bounds.bottom

        val subSequence = text?.subSequence(start, end)

        // Text inside a BlockBorderSpan is always baseline-aligned, whatever mVerticalAlignment
        // says.
        if (subSequence is Spannable) {
            val blockBorderSpans =
                subSequence.getSpans(0, end - start, BlockBorderSpan::class.java)

            if (!blockBorderSpans.isNullOrEmpty()) {
                canvas.translate(x, (adjustedBottom - paint.fontMetricsInt.descent).toFloat())
                if (editHistoryPaint) {
                    // The 59-pixel squares do not follow boundSize; the translucent fill is drawn
                    // first and the dashed outline over it.
                    canvas.drawRect(0f, 0f, 59f, 59f, smileyBackgroundPaint)
                    canvas.drawRect(0f, 0f, 59f, 59f, dottedLinePaint)
                }
                drawable.draw(canvas)
                canvas.restore()
                return
            }
        }

        var transY = adjustedBottom
        // mVerticalAlignment is fixed at ALIGN_CENTER. For example, top 0, bottom 60 and height 54
        // give 30 − 27 = 3.
        when (mVerticalAlignment) {
            ALIGN_BASELINE -> {
                transY -= paint.fontMetricsInt.descent
            }
            ALIGN_CENTER -> {
                transY = top + (bottom - top) / 2 - drawable.bounds.height() / 2
            }

        }
        canvas.translate(x, transY.toFloat())
        if (editHistoryPaint) {

            canvas.drawRect(0f, 0f, 59f, 59f, smileyBackgroundPaint)
            canvas.drawRect(0f, 0f, 59f, 59f, dottedLinePaint)
        }
        drawable.draw(canvas)
        canvas.restore()
    }

    fun getDrawable(): Drawable? {
        return smileyDrawable
    }

    private val cachedDrawable: Drawable?
        get() {
            val wr = mDrawableRef
            var d: Drawable? = null

            if (wr != null)
                d = wr.get()

            if (d == null) {
                d = getDrawable()
                mDrawableRef = WeakReference(d)
            }

            return d
        }

    /**
     * Compares only the code, so two spans with the same code but different drawables are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is SmileySpan && other.code == code)
    }

    override fun hashCode(): Int {
        if (hashCode == 0)
            hashCode = code.hashCode() * 31
        return hashCode
    }

    fun setEditPaintProperties(paintColour: Int) {
        dottedLinePaint.color = paintColour
        dottedLinePaint.style = Paint.Style.STROKE
        dottedLinePaint.strokeWidth = 3f
        dottedLinePaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        smileyBackgroundPaint.color = paintColour
        // Set after the color, because setting the color also replaces the alpha; 150 out of 255
        // makes the fill translucent.
        smileyBackgroundPaint.alpha = 150
    }

    companion object {
        const val ALIGN_BOTTOM = 0
        const val ALIGN_BASELINE = 1
        const val ALIGN_CENTER = 2
    }

    private val mVerticalAlignment = ALIGN_CENTER
}
