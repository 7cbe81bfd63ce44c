/*
 * Builds a shimmering placeholder for a menu row entirely in code: a 20dp square on the left and a
 * bar filling the rest of the width. Both children sit in a ConstraintLayout that wraps its
 * height, which ShimmerFrameLayout animates as one piece. The properties are initialized before
 * the init block because they are declared first, so their generated ids already exist when the
 * constraints refer to them.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.adjustCornerRadius

class PopupMenuOptionShimmerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ShimmerFrameLayout(context, attrs) {

    /**
     * Each view gets a generated id because ConstraintLayout constraints refer to views only by
     * id.
     */
    private val rootLayout = ConstraintLayout(context).apply { id = generateViewId() }
    private val iconPlaceHolderLayout = View(context).apply { id = generateViewId() }
    private val textPlaceHolderLayout = View(context).apply { id = generateViewId() }

    init {
        val highlight = context.attributeColor(R.attr.cliq_surface_LineGrey)

        rootLayout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        addView(rootLayout)

        // The 20dp icon plus its 14dp top and bottom margins gives a 48dp row height.
        iconPlaceHolderLayout.layoutParams = ConstraintLayout.LayoutParams(20.dp.intPx, 20.dp.intPx).apply {
            startToStart = rootLayout.id
            topToTop = rootLayout.id
            bottomToBottom = rootLayout.id
            setMargins(18.dp.intPx, 14.dp.intPx, 0, 14.dp.intPx)
        }

        // A width of 0 lets the constraints set the width, so the bar runs from 12dp past the
        // icon's end to 16dp before the parent's end. Its 16dp height plus 16dp margins above and
        // below also comes to 48dp.
        textPlaceHolderLayout.layoutParams = ConstraintLayout.LayoutParams(0, 16.dp.intPx).apply {
            startToEnd = iconPlaceHolderLayout.id
            bottomToBottom = rootLayout.id
            topToTop = rootLayout.id
            endToEnd = rootLayout.id
            setMargins(12.dp.intPx, 16.dp.intPx, 16.dp.intPx, 16.dp.intPx)
        }

        rootLayout.addView(iconPlaceHolderLayout)
        rootLayout.addView(textPlaceHolderLayout)
        // Both placeholders are passed the theme's line-grey color together with their corner
        // radii: 3dp for the icon and 4dp for the text bar.
        iconPlaceHolderLayout.adjustCornerRadius(3.dp.floatPx, 3.dp.floatPx, highlight)
        textPlaceHolderLayout.adjustCornerRadius(4.dp.floatPx, 4.dp.floatPx, highlight)
    }
}
