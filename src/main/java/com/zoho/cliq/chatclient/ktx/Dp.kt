/*
 * Converts a dp number to pixels using the system display metrics; at density 2.0, 4 gives 8f, and
 * intPx truncates.
 */
package com.zoho.cliq.chatclient.ktx

import android.content.res.Resources
import android.util.TypedValue

@JvmInline
value class Dp(private val value: Number) {

    private fun Number.toPx() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

    val floatPx get() = this.value.toPx()
    val intPx get() = this.value.toPx().toInt()
}
