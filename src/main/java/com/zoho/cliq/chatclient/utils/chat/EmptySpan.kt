package com.zoho.cliq.chatclient.utils.chat

import android.content.Context
import android.graphics.Paint
import android.text.style.LineHeightSpan
import com.zoho.cliq.chatclient.utils.ViewUtil

/** A spacer: the line it covers (an empty line around a quote) is [heightDp] dp tall. */
class EmptySpan(context: Context, private val heightDp: Int) : LineHeightSpan {

    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt) {
        val height = ViewUtil.dpToPx(heightDp)
        fm.ascent = -height
        fm.top = -height
        fm.descent = 0
        fm.bottom = 0
    }
}
