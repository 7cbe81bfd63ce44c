/*
 * Adds nothing to FontTextView: the three constructors only forward, which leaves a distinct open
 * type for title rows to use or extend.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet

/**
 * The text view of a row's title.
 */
open class TitleTextView : FontTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
