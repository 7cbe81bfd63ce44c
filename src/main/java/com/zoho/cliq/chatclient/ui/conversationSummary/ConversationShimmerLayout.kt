/*
 * Draws a two-line loading placeholder: a shimmer frame around a vertical column of two rounded
 * bars whose widths come from the device width, all built once during construction.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.meetingsummary.CornerRoundedShimmerView

class ConversationShimmerLayout @JvmOverloads constructor(context : Context,attrs : AttributeSet?=null) : ShimmerFrameLayout(context, attrs){
    private val rootLayout = LinearLayout(context).apply {
        id=View.generateViewId()
    }
    private val line1 = CornerRoundedShimmerView(context )
    private val line2 = CornerRoundedShimmerView(context)

    init {
        setUpViews()
    }
    private fun setUpViews(){
        rootLayout.layoutParams=FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT
        )
        rootLayout.orientation=LinearLayout.VERTICAL
        addView(rootLayout)

        // Bar widths follow the full device width, not this view's measured width; on a 1080px
        // device line1 is 756px and line2 432px, both 14dp tall.
        val deviceWidth = DeviceConfig.deviceWidth
        line1.layoutParams = LinearLayout.LayoutParams(
            (0.7 * deviceWidth).toInt(),14.dp.intPx).apply {
            // Only line1 has a bottom margin, which gives a 10dp gap between the bars.
            bottomMargin = 10.dp.intPx
        }
        line2.layoutParams = LinearLayout.LayoutParams(
            (0.4 * deviceWidth).toInt(),14.dp.intPx)


        rootLayout.addView(line1)
        rootLayout.addView(line2)

    }

}
