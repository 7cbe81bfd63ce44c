/*
 * Reports whether one lazy list item lies wholly inside the viewport.
 */
package com.zoho.shifts.util

import androidx.compose.foundation.lazy.LazyListState

fun checkItemFullyVisible(lazyListState: LazyListState, scrollTarget: Int): Boolean {
    val visibleItems = lazyListState.layoutInfo.visibleItemsInfo

    val viewStart = lazyListState.layoutInfo.viewportStartOffset
    val viewEnd = lazyListState.layoutInfo.viewportEndOffset

    val targetItem = visibleItems.firstOrNull { it.index == scrollTarget }

    // An item absent from visibleItemsInfo counts as not visible; with a viewport of 0..1000, an
    // item at offset 900 of size 200 ends at 1100 and fails.
    return targetItem != null &&
            targetItem.offset >= viewStart &&
            ((targetItem.offset + targetItem.size) <= viewEnd)
}
