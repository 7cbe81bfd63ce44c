package com.zoho.media.ktx

import android.content.res.Resources
import android.util.TypedValue

/**
 * Wrapper for [TypedValue]'s dp type
 *
 * @param value amount in dp
 */
@JvmInline
public value class Dp(private val value: Number){

    /**
     * Float type value of [toPx] function
     */
    public val floatPx:Float get() = toPx()

    /**
     * Int type value of [toPx] function
     */
    public val intPx:Int get() = toPx().toInt()

    /**
     * Converts with the system display metrics, not a Context's; 8 dp at density 2.0 gives 16 px.
     */
    private fun toPx():Float{
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics
        )
    }

}
