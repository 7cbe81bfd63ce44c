/*
 * Keeps one shared composable lambda that draws a 24 dp chevron-right icon, created once through
 * composableLambdaInstance so every caller reuses the same instance.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

internal object `ComposableSingletons$BreakRowItemKt` {
    // Cache for SingletonContent
    internal val `lambda$-1103718642`: @Composable () -> Unit = composableLambdaInstance(
        -1103718642,
        false,
        @Composable {
            // The icon has no content description, so accessibility services skip it, and its tint
            // comes from the current theme's outlineVariant color.
            Icon(
                painter = painterResource(R.drawable.chevron_right),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.outlineVariant
            )
        }
    ) as @Composable () -> Unit
}
