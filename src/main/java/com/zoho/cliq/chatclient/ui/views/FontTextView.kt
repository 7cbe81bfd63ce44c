/*
 * A text view that picks its typeface from the custom cliqfontstyle attribute at construction. A
 * value of 1 selects Roboto-Medium, and any other value selects Roboto-Regular; the font is
 * applied through ViewUtil.setFont for the current user. It also offers a helper that hands the
 * view to TextFormatter, which appends trailing ellipsis text with its own color, weight, line
 * limit and click action.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.TextFormatter
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil

open class FontTextView : BaseTextView {
    constructor(context: Context) : super(context) {
        initStyle(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initStyle(context, attrs)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initStyle(context, attrs)

    }

    private fun initStyle(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CliqFontStyle)
        // The TypedArray is recycled in finally, so it is released even if a font lookup throws.
        try {
            val cliqfontstyle: Int =
                typedArray.getInt(R.styleable.CliqFontStyle_cliqfontstyle, 0)
            if (cliqfontstyle == 1) {
                ViewUtil.setFont(CommonUtil.getCurrentUser(), this, FontUtil.getTypeface("Roboto-Medium"))
            } else {
                ViewUtil.setFont(CommonUtil.getCurrentUser(), this, FontUtil.getTypeface("Roboto-Regular"))
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun appendEllipsizeText(
        ellipsizeText: String,
        ellipsizeTextColour: Int,
        makeEllipsizeBold: Boolean = false,
        maximumLines: Int,
        onEllipsizedTextClick: (() -> Unit)? = null
    ) {
        TextFormatter.applyEllipsize(
            this, ellipsizeText, ellipsizeTextColour,
            makeEllipsizeBold, maximumLines, onEllipsizedTextClick
        )
    }
}
