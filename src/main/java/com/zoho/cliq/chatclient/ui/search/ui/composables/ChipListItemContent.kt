/*
 * Draws the chip at position index of chipList inside a lazy list item, with 10 dp of end padding,
 * and forwards its click callback. index must lie within chipList's bounds or the lookup throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ChipListItemContent(
    itemScope: LazyItemScope,
    chipList: List<ChipData>,
    onChipClick: (Int) -> Unit,
    index: Int
) {
    with(itemScope){
        Chip(
            modifier = Modifier.padding(end = 10.dp),
            chipData = chipList[index],
            onChipClick = onChipClick
        )
    }

}
