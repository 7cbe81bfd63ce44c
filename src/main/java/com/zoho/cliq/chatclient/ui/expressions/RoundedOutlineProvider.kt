package com.zoho.cliq.chatclient.ui.expressions

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.zoho.cliq.chatclient.ktx.dp

/**
 * Provides a rounded outline whose bottom edge extends past the view, so only the top corners
 * appear rounded.
 */
internal class RoundedOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        view?.apply {
            // Extending the rect 18dp, the corner radius, below the view hides its bottom corners;
            // it is then shifted up 3dp.
            outline?.setRoundRect(0, 0, width, height + 18.dp.intPx, 18.dp.floatPx)
            outline?.offset(0.dp.intPx, -3.dp.intPx)
        }
    }
}
