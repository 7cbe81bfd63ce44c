package com.zoho.shifts.component.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * A card of four segments side by side, each a quarter of the width, with the outer corners
 * rounded and 2dp gaps between. Each segment fills the card's
 * height, so a caller that sizes the card with IntrinsicSize.Max gets four segments of the
 * tallest one's height. values pads each segment's content.
 */
@Composable
fun SegmentedListItem(
    modifier: Modifier = Modifier,
    values: PaddingValues,
    firstSegment: @Composable () -> Unit,
    secondSegment: @Composable () -> Unit,
    thirdSegment: @Composable () -> Unit,
    fourthSegment: @Composable () -> Unit,
) {
    val segments = listOf(firstSegment, secondSegment, thirdSegment, fourthSegment)
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        segments.forEachIndexed { index, segment ->
            // Outer corners 16dp, inner corners 4dp, as the list's segmented groups use.
            val start = if (index == 0) 16.dp else 4.dp
            val end = if (index == segments.size - 1) 16.dp else 4.dp
            val shape = RoundedCornerShape(topStart = start, bottomStart = start, topEnd = end, bottomEnd = end)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(shape)
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .padding(values)
            ) {
                segment()
            }
        }
    }
}
