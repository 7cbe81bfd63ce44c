package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import kotlinx.coroutines.flow.FlowCollector

// Caches the heights of visible items and sums those above the first visible item to get the absolute scroll offset
internal class MeetingInfoScrollPositionCollector(
    private val scroll: LazyListState,
    private val scrollPosition: MutableState<Int>,
    private val itemHeights: SnapshotStateMap<Int, Int>
) : FlowCollector<Pair<Int, Int>> {
    /**
     * The value is the first visible index and its scroll offset.
     */
    override suspend fun emit(value: Pair<Int, Int>) {
        val (index, offset) = value
        scroll.layoutInfo.visibleItemsInfo.forEach { item ->
            itemHeights[item.index] = item.size
        }
        // Items never seen have no cached height and count as 0, so a jump underestimates. Cached
        // heights 100 and 120 with value (2, 30) give 250.
        var totalHeight = 0
        for (i in 0 until index) {
            totalHeight += (itemHeights[i] ?: 0)
        }
        scrollPosition.value = totalHeight + offset
    }
}
