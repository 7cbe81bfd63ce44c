/*
 * Draws a custom emoji inline in text as a ReplacementSpan. The constructor shows a placeholder
 * drawable, then either marks the span deleted or starts an image load whose Glide target passes
 * each drawable it receives to setEmojiDrawable. getSize and draw read the current drawable
 * through a weak-reference cache, and draw a text glyph instead once isDeleted is set. Animated
 * drawables run with the view as their callback and are stopped when they are replaced or when
 * clearTarget releases the Glide target.
 */
package com.zoho.cliq.chatclient.expressions

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ktx.sp
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.animojiutil.EmojiUniCodes

import java.lang.ref.WeakReference

class CustomEmojiSpan(
    private val view: View,
    val emojiKey: String,
    customEmoji: CustomEmoji,
    private val editHistoryPaint: Boolean = false,
) : ReplacementSpan() {
    /**
     * Defaults to a no-op; onClick forwards its view and two coordinates here unchanged.
     */
    var onSpanClick : (view : View, start : Int, end : Int)->Unit = { _, _, _ -> }
    /**
     * Holds the computed hash, where 0 means it has not been computed yet.
     */
    private var hashCode = 0
    /**
     * Weak cache of the last drawable set; getCachedDrawable falls back to emojiDrawable once it
     * is cleared.
     */
    private var mDrawableRef: WeakReference<Drawable>? = null
    private var emojiDrawable: Drawable
    /**
     * The glyph that draw writes as text in place of the image while isDeleted is true.
     */
    private val deletedEmojiPlaceHolderString by lazy {
        EmojiUniCodes.getEmojiByUnicode(128444)
    }
    /**
     * Fixed to ALIGN_CENTER, so draw always takes the centring branch.
     */
    private val mVerticalAlignment = ALIGN_CENTER
    private var isDeleted = false
    /**
     * Set only when editHistoryPaint is true.
     */
    private lateinit var historyPaint : Paint

    companion object {
        const val ALIGN_BOTTOM = 0
        const val ALIGN_BASELINE = 1
        const val ALIGN_CENTER = 2
    }

    /**
     * Only non-null drawables reach setEmojiDrawable. A null placeholder or error drawable leaves
     * the current drawable on screen.
     */
    private val loadTarget = object : CustomTarget<Drawable>() {
        override fun onLoadStarted(placeholder: Drawable?) {
            placeholder?.let { setEmojiDrawable(it) }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            errorDrawable?.let { setEmojiDrawable(it) }
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            setEmojiDrawable(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            placeholder?.let { setEmojiDrawable(it) }
        }
    }

    init {
        // Shown until the load delivers a drawable, and sized to the same square as loaded
        // drawables.
        emojiDrawable = ContextCompat.getDrawable(
            view.context,
            R.drawable.cliq_sticker_msg_placeholder
        )!!.also { it.bounds = Rect(0, 0, getBoundSize(), getBoundSize()) }

        if (editHistoryPaint) {
            historyPaint = Paint()
        }

        val currentUser = CommonUtil.getCurrentUser(view.context)
        // When this returns true for the user and key, no load starts and the span renders as
        // deleted from the start.
        if (ExpressionsUtil.shouldAvoidUnsuccessfulRequest(currentUser.zuid, emojiKey)) {
            isDeleted = true
            view.postInvalidate()
        }else{
            val isSelfOrg = customEmoji.orgId == ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.appAccountId
            view.context.loadEmoji(
                currentUser,
                emojiKey,
                isSelfOrg,
                getBoundSize(),
                loadTarget,
            ){
                // Runs when the load fails. The redraw makes getSize and draw switch to the glyph.
                isDeleted = true
                view.postInvalidate()
            }
        }
    }

    /**
     * Returns the side of the square drawable. For example, a TextView with 42px text where 2sp
     * converts to 6px gives 48.
     */
    fun getBoundSize(): Int {
        return (if (view is TextView) {
            view.textSize + 2.0F.sp.floatPx
        } else {
            20.sp.floatPx
        }).toInt()
    }

    private fun setEmojiDrawable(value: Drawable) {
        (emojiDrawable as? Animatable)?.stop()
        emojiDrawable.callback = null
        emojiDrawable = value
        value.bounds = Rect(0, 0, getBoundSize(), getBoundSize())
        if (value is Animatable) {
            // Only animatable drawables need the view as callback, so their frames trigger
            // redraws.
            emojiDrawable.callback = view
            value.start()
        }
        // Points the cache at the new drawable so the next getSize and draw use it.
        mDrawableRef = WeakReference(emojiDrawable)
        view.postInvalidate()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Returns the drawable's width, which is bounds.right. The line metrics are copied from
        // the TextView's paint so the line height matches plain text. This branch requires view to
        // be a TextView whenever fm is non-null.
        return if (!isDeleted) {
            val drawable = getCachedDrawable()
            val rect = drawable.bounds
            if (fm != null) {
                fm.ascent = (view as TextView).paint.fontMetricsInt.ascent
                fm.descent = view.paint.fontMetricsInt.descent
                fm.top = view.paint.fontMetricsInt.top
                fm.bottom = view.paint.fontMetricsInt.bottom
            }
            rect.right
        } else {
            // When deleted, the metrics come from the given paint, and the width is the text size
            // plus 3sp to fit the glyph.
            if (fm != null) {
                val m = paint.fontMetricsInt
                fm.top = m.top
                fm.ascent = m.ascent
                fm.leading = m.leading
                fm.descent = m.descent
                fm.bottom = m.bottom
            }
            paint.textSize.toInt() + 3.0F.sp.intPx
        }
    }
    fun onClick(view: View,x: Int,y : Int){
        onSpanClick.invoke(view,x,y)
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
        if (isDeleted) {
            canvas.drawText(deletedEmojiPlaceHolderString, x, y.toFloat(), paint)
        } else {
            val drawable = getCachedDrawable()
            canvas.save()
            var transY = bottom - drawable.bounds.bottom
            if (mVerticalAlignment == ALIGN_BASELINE) {
                transY -= paint.fontMetricsInt.descent
            } else if (mVerticalAlignment == ALIGN_CENTER) {
                // Centres the drawable in the line. For example, top 0, bottom 60 and height 48
                // give 30 - 24 = 6.
                transY = (bottom - top) / 2 + top - drawable.bounds.height() / 2
            }
            if(editHistoryPaint) {
                // Fills the emoji's width over the full line height, before translating.
                canvas.drawRect(
                    x,
                    top.toFloat(),
                    x + drawable.bounds.right,
                    bottom.toFloat(),
                    historyPaint
                )
            }
            // The translation places the drawable's origin at the span position, and restore
            // undoes it for the following text.
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    fun getDrawable(): Drawable {
        return emojiDrawable
    }

    /**
     * Uses the weak cache first and refills it from emojiDrawable when it has been cleared.
     */
    private fun getCachedDrawable(): Drawable {
        var d: Drawable?
        if (mDrawableRef != null) {
            d = mDrawableRef!!.get()
            if (d != null) {
                return d
            }
        }

        d = getDrawable()
        mDrawableRef = WeakReference(d)
        return d
    }

    fun clearTarget() {
        // Exceptions are logged and not rethrown.
        try {
            (emojiDrawable as? Animatable)?.stop()
            if (emojiDrawable is Animatable) emojiDrawable.callback = null
            Glide.with(view.context).clear(loadTarget)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun equals(other: Any?): Boolean {
        // Spans are equal by emojiKey alone, which matches hashCode.
        return other is CustomEmojiSpan && other.emojiKey == emojiKey
    }

    override fun hashCode(): Int {
        if (hashCode == 0) {
            hashCode = emojiKey.hashCode() * 31
        }
        return hashCode
    }

    /**
     * Callable only on spans built with editHistoryPaint = true, because historyPaint is
     * initialised only then.
     */
    fun setEditHistoryPaintColour(editColour : Int){
        historyPaint.color = editColour
    }

}
