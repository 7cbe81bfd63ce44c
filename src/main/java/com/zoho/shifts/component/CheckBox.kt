/*
 * Draws a row's selection state as an icon only: a filled check in the primary colour when
 * checked, an empty radio mark in the muted variant colour otherwise.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

/**
 * A check mark that shows a row's selection; the row itself takes the click.
 */
@Composable
fun CheckBox(checked: Boolean, size: Dp = 24.dp) {
    // With contentDescription null, accessibility services skip this icon and rely on the row to
    // report the state.
    Icon(
        painter = painterResource(if (checked) R.drawable.check_circle else R.drawable.radio_off),
        contentDescription = null,
        tint = if (checked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.size(size)
    )
}
