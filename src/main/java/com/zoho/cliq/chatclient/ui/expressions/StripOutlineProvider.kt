package com.zoho.cliq.chatclient.ui.expressions

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.zoho.cliq.chatclient.ktx.dp

/**
 * Provides a 1dp strip outline at the bottom of the view.
 */
internal class StripOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        view?.apply {
            outline?.setRect(0, 0, width, 1.dp.intPx)
            // Moves the strip down to the last 1dp row, starting at height minus 1dp.
            outline?.offset(0, height - 1.dp.intPx)
        }
    }
}
