/*
 * Builds a loading placeholder row in code. A ConstraintLayout inside the shimmer frame holds a
 * small square block on the left and a bar filling the rest of the row. Both are tinted with one
 * theme colour, and all views, ids and constraints are set once during construction.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.adjustCornerRadius

/**
 * Shimmer placeholder for a schedule option:
 * a square icon placeholder on the left and a rounded text placeholder on the right.
 */
class ScheduleOptionShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ShimmerFrameLayout(context, attrs) {

    /**
     * Ids are generated here so the constraints in init can refer to these views; property
     * initialisers run before the init block.
     */
    private val rootLayout: ConstraintLayout = ConstraintLayout(context).apply {
        id = generateViewId()
    }

    private val iconPlaceHolderLayout: View = View(context).apply {
        id = generateViewId()
    }

    private val textPlaceHolderLayout: View = View(context).apply {
        id = generateViewId()
    }


    init {
        val color = context.attributeColor(R.attr.cliq_surface_LineGrey)

        rootLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(rootLayout)

        iconPlaceHolderLayout.layoutParams = ConstraintLayout.LayoutParams(
            20.dp.intPx,
            20.dp.intPx
        ).apply {
            // The top and bottom constraints centre the icon vertically, so the row is 18 + 20 +
            // 18 = 56 dp tall.
            startToStart = rootLayout.id
            topToTop = rootLayout.id
            bottomToBottom = rootLayout.id
            setMargins(
                18.dp.intPx, 18.dp.intPx,
                0, 18.dp.intPx
            )
        }

        // A width of 0 with both start and end constrained stretches the bar from the icon to the
        // parent's end, less 22 and 60 dp of margin. Its height of 20 + 16 + 20 = 56 dp matches
        // the icon's row.
        textPlaceHolderLayout.layoutParams = ConstraintLayout.LayoutParams(
            0.dp.intPx,
            16.dp.intPx
        ).apply {
            startToEnd = iconPlaceHolderLayout.id
            bottomToBottom = rootLayout.id
            topToTop = rootLayout.id
            endToEnd = rootLayout.id
            setMargins(
                22.dp.intPx,
                20.dp.intPx,
                60.dp.intPx,
                20.dp.intPx
            )
        }

        rootLayout.addView(iconPlaceHolderLayout)
        rootLayout.addView(textPlaceHolderLayout)

        iconPlaceHolderLayout.adjustCornerRadius(3.dp.floatPx, 3.dp.floatPx, color)
        textPlaceHolderLayout.adjustCornerRadius(4.dp.floatPx, 4.dp.floatPx, color)
    }
}
