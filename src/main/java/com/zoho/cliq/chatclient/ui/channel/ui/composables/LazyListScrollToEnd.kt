package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the list, in the given scope, to its last item so the text being typed stays in view
 * once the field has grown to maxHeight; an empty list stays where it is.
 */
internal fun LazyListState.scrollToEnd(scope: CoroutineScope, maxHeight: Dp) {
    if (maxHeight <= Dp(0f)) return
    scope.launch {
        val last = layoutInfo.totalItemsCount - 1
        if (last >= 0) animateScrollToItem(last)
    }
}
