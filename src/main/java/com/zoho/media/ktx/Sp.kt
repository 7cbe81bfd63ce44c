package com.zoho.media.ktx

import android.content.res.Resources
import android.util.TypedValue

/**
 * Wrapper for [TypedValue]'s sp type
 *
 * @param value amount in sp
 */
@JvmInline
public value class Sp(private val value: Number){

    /**
     * Float type value of [toPx] function
     */
    public val floatPx:Float get() = toPx()

    /**
     * Int type value of [toPx] function
     */
    public val intPx:Int get() = toPx().toInt()

    private fun toPx():Float{
        // Adds 0.5 so intPx's truncation rounds to nearest; floatPx also carries this extra half
        // pixel.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, value.toFloat(), Resources.getSystem().displayMetrics) +0.5f
    }

}
