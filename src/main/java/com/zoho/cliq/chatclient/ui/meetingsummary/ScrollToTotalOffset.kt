package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope

/**
 * Scroll to total offset
 *
 * Animates to an absolute pixel offset, not by a delta. The passed scope is not used.
 *
 * @property scrollState instance for performing scroll on the UI
 * @property totalScrollOffset offset to scroll on the UI
 */
class ScrollToTotalOffset(
    private val scrollState: ScrollState,
    private val totalScrollOffset: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.animateScrollTo(totalScrollOffset)
    }

    /**
     * Suspends until the animation ends or is cancelled by another scroll.
     */
    suspend operator fun invoke() {
        scrollState.animateScrollTo(totalScrollOffset)
    }
}
