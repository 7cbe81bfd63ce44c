/*
 * A clickable text span that can turn off the underline, set a text color and carry a long-click
 * flag for touch code to read. The constructors chain to the one-argument form, which sets only
 * that flag, and then fill in the style fields. updateDrawState applies the platform link styling
 * first and then these overrides.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class CustomClickableSpan:ClickableSpan {

    var longClickable = false
    private var isUnderLine : Boolean= true
    private var color : Int? = null

    /**
     * The underline stays on and the color stays null, so the default link styling is kept.
     */
    constructor(isLongClick: Boolean,)
    {
        longClickable = isLongClick
    }
    /**
     * Spans built this way always report that they are not long-clickable.
     */
    constructor(isUnderLine: Boolean,color :Int?) : this(false)
    {
        this.isUnderLine = isUnderLine
        this.color = color
    }
    constructor(isUnderLine: Boolean,color :Int?,isLongClick: Boolean) : this(isLongClick)
    {
        this.isUnderLine = isUnderLine
        this.color = color
    }
    /**
     * A click does nothing here; the class is open, so subclasses can supply the behavior.
     */
    override fun onClick(widget: View) {

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = isUnderLine
        // A null color leaves whatever color the super call set.
        color?.let {
            ds.color = it
        }
    }

    fun isLongClickable() : Boolean{

        return longClickable
    }
}
