package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun ChipListView(
    chipList: List<ChipData>,
    onChipClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    showArrow: Boolean = false,
    onArrowClick: () -> Unit = {},
) {
    val listState = rememberLazyListState()

    // Jump back to the first chip whenever the chip list changes
    LaunchedEffect(chipList) {
        // The effect restarts only when the new list is unequal to the previous one, so a fresh
        // list with equal contents does not scroll back.
        listState.scrollToItem(0)
    }

    Row(
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // weight(1f) lets the chips take only the width left after the arrow's fixed 32dp plus
        // 32dp of padding.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = listState,
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // Keys must be unique within a LazyRow, so two chips with the same chipType throw at
            // runtime. Keying by type also keeps each chip's item state attached to its type when
            // the list is reordered.
            items(chipList.size, key = { chipList[it].chipType }) { index ->
                ChipItemContent(chipList, index, onChipClick)
            }
        }

        if (showArrow) {
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onArrowClick)
                    .border(1.dp, MaterialTheme.cliqColors.surface.lineGrey, CircleShape)
                    .size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "Start Icon",
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.cliqColors.text.tertiary
                )
            }
        }
    }
}

@Composable
fun Modifier.borderTop(width: Dp, color: Color): Modifier {
    val density = LocalDensity.current
    // The stroke is centered on y = 0, so half of it falls above the top edge. For example, 1dp at
    // density 2 is 2px, with 1px drawn above the top.
    val strokeWidth = with(density) { width.toPx() }
    return this.then(
        Modifier.drawBehind {
            drawLine(
                color = color,
                start = Offset.Zero,
                end = Offset(size.width, 0f),
                strokeWidth = strokeWidth
            )
        }
    )
}
