/*
 * Draws and measures text with a given Typeface. When the old typeface had bold or italic that the
 * new one lacks, the paint fakes those styles. Neither override calls super, so the family passed
 * to the constructor is not applied by these two methods.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomFontSpan(family: String?, private val newType: Typeface) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val old = paint.typeface
            val oldStyle = old?.style ?: 0
            // These are style bits the old typeface had and the new one lacks. For example, old
            // BOLD_ITALIC (3) and new ITALIC (2) give 3 and not 2 = 1, so only bold is faked.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                // A negative horizontal skew makes upright glyphs lean like italic. Neither fake
                // flag is cleared here when it is not needed.
                paint.textSkewX = -0.25f
            }
            paint.setTypeface(tf)
        }
    }
}
