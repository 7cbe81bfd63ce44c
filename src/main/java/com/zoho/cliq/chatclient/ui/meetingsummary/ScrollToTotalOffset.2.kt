package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.compose.foundation.ScrollState

/**
 * Scroll to total offset
 *
 * @property scrollState instance for performing scroll on the UI
 * @property totalScrollOffset offset to scroll on the UI
 */
class ScrollToTotalOffset(
    private val scrollState: ScrollState,
    private val totalScrollOffset: Int
) {
    /**
     * Suspends until the animation ends or is cancelled by another scroll.
     */
    suspend operator fun invoke() {
        scrollState.animateScrollTo(totalScrollOffset)
    }
}
