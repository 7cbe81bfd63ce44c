package com.zoho.cliq.chatclient.ui.spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A date or time found in a message; a tap hands its time in millis to onDateClick.
 */
class DateClickableSpan(val time: Long, private val color: Int, private val onDateClick: (Long) -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        onDateClick(time)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = color
    }
}
