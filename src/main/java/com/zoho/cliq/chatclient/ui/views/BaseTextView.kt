/*
 * Adds no behaviour of its own: each of its three constructors passes its arguments straight to
 * AppCompatTextView, so it inflates from XML like one.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view the screens' text views build on.
 */
open class BaseTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
