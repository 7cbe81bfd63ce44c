/*
 * Shows an indeterminate Material circular spinner whose ring thickness scales with its diameter.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

/**
 * This is the stroke width as a fraction of the diameter, so the default 40.dp gives a stroke of
 * 40 × 0.091 = 3.64.dp.
 */
const val ProgressBarStrokeScaleFactor = 0.091f

@Composable
fun CircularProgressBar(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    size : Dp = 40.dp, //Circular progressbar diameter.
) {
    // One size value sets both the box and the stroke, so the ring keeps its proportions at any
    // diameter.
    CircularProgressIndicator(
        modifier = modifier.size(size),
        color = color,
        strokeWidth = ProgressBarStrokeScaleFactor * size
    )
}
