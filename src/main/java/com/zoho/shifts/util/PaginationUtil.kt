/*
 * Helpers for list paging: one decides from response metadata whether more pages exist, the other
 * whether a lazy list shows its last item.
 */
package com.zoho.shifts.util

import androidx.compose.foundation.lazy.LazyListLayoutInfo

import com.zoho.shifts.model.MetaData

internal object  PaginationUtil {

    /**
     * Null meta, or count not above limit, gives false. With count 45 and limit 20, page 2 gives
     * 40 < 45, which is true, and page 3 gives 60, which is false.
     */
    fun hasMorePage(meta: MetaData?): Boolean {
        return meta?.run {
            this.count > this.limit && this.limit*this.page < this.count
        } ?: false
    }

    fun hasReachedBottom(
        lazyListStateLayoutInfo: LazyListLayoutInfo
    ): Boolean {
        val lastVisibleItem = lazyListStateLayoutInfo.visibleItemsInfo.lastOrNull()

        // An empty list gives false, since index null never equals -1. A one-item list also gives
        // false, because index 0 is excluded.
        return lastVisibleItem?.index != 0 && lastVisibleItem?.index == lazyListStateLayoutInfo.totalItemsCount-1
    }

}
