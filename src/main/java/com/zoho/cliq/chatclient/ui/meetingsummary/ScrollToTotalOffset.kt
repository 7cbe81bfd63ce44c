package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope

/**
 * Animates to an absolute pixel offset, not by a delta. The passed scope is not used.
 */
private class ScrollToTotalOffset(val scrollState:ScrollState,val totalScrollOffset:Int): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.animateScrollTo(totalScrollOffset)
    }

}
