/*
 * Used as a drawBehind block, it paints a rectangle with the given brush over the whole current
 * draw size.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class ShimmerDrawBehindThird(
    private val shimmerBrush: Brush
) : Function1<DrawScope, Unit> {
    override fun invoke(drawBehind: DrawScope) {
        drawBehind.drawRect(brush = shimmerBrush, size = drawBehind.size)
    }
}
