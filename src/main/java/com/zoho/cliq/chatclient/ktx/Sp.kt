package com.zoho.cliq.chatclient.ktx

import android.content.res.Resources
import android.util.TypedValue

/**
 * Scales with the user's font size. The added 0.5 makes intPx round to nearest, but floatPx also
 * carries that extra 0.5.
 */
@JvmInline
value class Sp(private val value: Number) {

    /** Helper used by [floatPx] and [intPx]. */
    private fun Number.toPx() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).plus(0.5f)

    /** Returns the number in float in the current system's display metrics */
    val floatPx get() = this.value.toPx()

    /** Returns the number in int (rounded to nearest (n + 0.5)) in the current system's display metrics */
    val intPx get() = this.value.toPx().toInt()
}
