/*
 * Places a popup menu beside its anchor inside the window. calculatePosition converts the dp
 * offset and vertical margin to pixels, then, for each axis, takes the first candidate that keeps
 * the whole menu on screen, with a fixed fallback when none fits. The final rectangle goes to
 * onPositionCalculated before the offset is returned.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.max

class PopupMenuPositionPositionProvider(
    private val contentOffset: DpOffset,
    private val density: Density,
    val onPositionCalculated: (
        anchorBounds: IntRect,
        menuBounds: IntRect
    ) -> Unit = { _, _ -> }
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val verticalMargin = with(density) { MenuVerticalMargin.roundToPx() }
        val desiredOffsetX = with(density) {
            contentOffset.x.roundToPx()
        }
        val desiredOffsetY = with(density) {
            contentOffset.y.roundToPx()
        }

        // 1) Horizontal positioning: try the two anchor edges (in layout-direction order), then the window edge;
        // fallback to aligning with the anchor's right edge
        val anchorLeft = anchorBounds.left
        val anchorRight = anchorBounds.right
        // edgeMinus puts the menu's left edge at the anchor's left plus the offset; edgePlus puts
        // its right edge at the anchor's right minus the offset. Example: anchor 800..950, menu
        // width 300, offset 0, window 1000 in Ltr gives 800 (ends at 1100, too wide) then 650, so
        // x is 650.
        val edgeMinus = anchorLeft + desiredOffsetX
        val edgePlus = anchorRight - desiredOffsetX - popupContentSize.width

        val maxX = windowSize.width - popupContentSize.width
        val xCandidates = when (layoutDirection) {
            LayoutDirection.Ltr -> sequenceOf(
                edgeMinus,
                edgePlus,
                if (anchorLeft < 0) 0 else maxX
            )

            LayoutDirection.Rtl -> sequenceOf(
                edgePlus,
                edgeMinus,
                if (anchorRight <= windowSize.width) 0 else maxX
            )
        }

        // A candidate fits only if the menu lies wholly within 0..window width; otherwise edgePlus
        // is used even if it overflows.
        val x = xCandidates.firstOrNull { it >= 0 && it + popupContentSize.width <= windowSize.width }
            ?: edgePlus

        // 2) Vertical positioning: prefer below, then above, then centred on the anchor's top, then the window bottom;
        // fallback to above
        val yBelow = max(anchorBounds.bottom + desiredOffsetY, verticalMargin)
        val yAbove = anchorBounds.top - desiredOffsetY - popupContentSize.height
        val yCenter = anchorBounds.top - (popupContentSize.height / 2)
        val yCandidates = sequenceOf(
            yBelow,
            yAbove,
            yCenter,
            windowSize.height - popupContentSize.height - verticalMargin
        )

        // The margin must stay clear at both top and bottom; yBelow is already raised to at least
        // the margin, so it can fail only by running past the bottom.
        val y = yCandidates.firstOrNull {
            it >= verticalMargin && it + popupContentSize.height <= windowSize.height - verticalMargin
        } ?: yAbove

        onPositionCalculated(
            anchorBounds,
            IntRect(x, y, x + popupContentSize.width, y + popupContentSize.height)
        )

        return IntOffset(x, y)
    }
}
