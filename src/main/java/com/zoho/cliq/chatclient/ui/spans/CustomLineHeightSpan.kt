package com.zoho.cliq.chatclient.ui.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan

/**
 * Makes each line the span touches at least height pixels tall (the height of an inline quick
 * button's background), the extra space split evenly above and below the text.
 */
class CustomLineHeightSpan(private val height: Int) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence?, start: Int, end: Int, spanstartv: Int, lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val current = fm.descent - fm.ascent
        if (current >= height) return
        val extra = height - current
        fm.ascent -= extra / 2
        fm.descent += extra - extra / 2
        fm.top = minOf(fm.top, fm.ascent)
        fm.bottom = maxOf(fm.bottom, fm.descent)
    }
}
