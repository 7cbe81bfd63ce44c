/*
 * Composable lambda showing the this_request string as a large body label in the onSurface colour.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.zoho.shifts.R

internal val timeOffBalanceLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.this_request),
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.onSurface,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
