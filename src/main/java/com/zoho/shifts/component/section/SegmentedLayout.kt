/*
 * Wraps content in a Column or Row clipped to a list-item shape and filled with the theme's lowest
 * surface container color. The shape comes from LocalListItemShapes when a provider above sets
 * one, otherwise from customSegmentedShape, so both layouts match their enclosing list.
 */
package com.zoho.shifts.component.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

@Composable
fun SegmentedColumn(
    values: PaddingValues = segmentedListPaddingValue,
    horizontal: Alignment.Horizontal = Alignment.CenterHorizontally,
    content: @Composable() () -> Unit
) {
    // Uses the shape provided by the enclosing list, or the default segmented shape
    val shape = LocalListItemShapes.current?.let { it.shape }?:customSegmentedShape().shape

    Column(
        modifier = Modifier
            .clip(shape)
            .background(
                MaterialTheme.colorScheme.surfaceContainerLowest
            )
            .padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =  horizontal

    ) {
      content()

    }

}

@Composable
fun SegmentedRow(
    values: PaddingValues = segmentedListPaddingValue,
    horizontal: Arrangement.Horizontal = Arrangement.Center,

    content: @Composable() () -> Unit
) {
    // Same fallback as the column: a null local value selects the default shape.
    val shape= LocalListItemShapes.current?.let { it.shape }?:customSegmentedShape().shape

    Row(
        modifier = Modifier
            .clip(shape)
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.surfaceContainerLowest
            )
            .padding(values),
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.Top
    ) {
        content()
    }

}
