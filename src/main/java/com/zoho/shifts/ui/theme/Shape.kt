package com.zoho.shifts.ui.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItemShapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Inner padding of a row in a segmented list.
 */
val segmentedListPaddingValue = PaddingValues(horizontal = 16.dp, vertical = 12.dp)

/**
 * Shapes of the row at index of a segmented list of count rows: the first and last rows get the
 * rounded outer corners.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun customSegmentedShape(index: Int = 0, count: Int = 1): ListItemShapes =
    ListItemDefaults.segmentedShapes(index, count)
