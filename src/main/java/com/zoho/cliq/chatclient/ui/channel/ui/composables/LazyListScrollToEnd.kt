package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the list, in the given scope, to its last item so the text being typed stays in view;
 * nothing happens before the field has a height (maxHeight 0) or while the list is empty.
 */
internal fun LazyListState.scrollToEnd(scope: CoroutineScope, maxHeight: Dp) {
    if (maxHeight <= Dp(0f)) return
    scope.launch {
        val last = layoutInfo.totalItemsCount - 1
        if (last >= 0) animateScrollToItem(last)
    }
}
