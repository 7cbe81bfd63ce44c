/*
 * Draws a 24dp right-pointing chevron drawable, tinted with the theme's outlineVariant color so it
 * follows the active Material color scheme.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

@Composable
fun ChevronRightIcon() {
    val chevronRight = painterResource(R.drawable.chevron_right)
    val chevronRightColor = MaterialTheme.colorScheme.outlineVariant
    Icon(
        painter = chevronRight,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = chevronRightColor
    )
}
