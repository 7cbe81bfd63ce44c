/*
 * Replaces the paint's typeface with a stored one when text is both measured and drawn, so layout
 * and rendering match. When the paint's current style has bold or italic that the new typeface
 * lacks, bold is switched to a bold monospace font and italic is faked with a skew. It also forces
 * a text size and zero letter spacing.
 */
package com.zoho.cliq.chatclient.chats.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import com.zoho.cliq.chatclient.ktx.sp
import com.zoho.cliq.chatclient.utils.FontUtil

class CustomTypefaceSpan : TypefaceSpan {

    /**
     * These stay -1 unless the position constructor sets them.
     */
    var start = -1
    var end = -1
    private var newType: Typeface
    /**
     * Zero means no size was given, so the 14.5sp default is used.
     */
    private var textSize = 0F

    constructor(type: Typeface) : super("") {
        this.newType = type
    }

    constructor(type: Typeface, textSize: Float) : super("") {
        this.newType = type
        this.textSize = textSize
    }

    constructor(family: String?, type: Typeface) : super(family) {
        this.newType = type
    }

    constructor(type: Typeface, start: Int, end: Int) : super("") {
        this.newType = type
        this.start = start
        this.end = end
    }

    override fun getTypeface() = newType

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    /**
     * Swaps the typeface on this same span and returns it, so calls can be chained.
     */
    fun updateTypeSpace(tf: Typeface): CustomTypefaceSpan {
        newType = tf
        return this
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle: Int
        val old = paint.typeface
        oldStyle = old?.style ?: 0
        // These are the style bits the old typeface has that the new one lacks. For example, an
        // old BOLD_ITALIC (3) with a new ITALIC (2) gives 3 and not 2, which is 1, so only bold is
        // applied.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.typeface = FontUtil.getTypeface("RobotoMono-Bold")
        } else paint.typeface = tf
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        if (textSize == 0F) paint.textSize = 14.5.sp.floatPx
        else paint.textSize = textSize
        // Letter spacing is reset to zero whatever the paint carried before.
        paint.letterSpacing = 0F
    }

}
