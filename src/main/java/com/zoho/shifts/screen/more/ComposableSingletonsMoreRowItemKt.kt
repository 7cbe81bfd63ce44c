/*
 * Defines one shared composable chevron icon, 24 dp and tinted with the theme's onSurfaceVariant
 * color, with a null content description so it carries no accessibility label.
 */
package com.zoho.shifts.screen.more

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

internal val `chevronIconLambda`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.chevron_right),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
