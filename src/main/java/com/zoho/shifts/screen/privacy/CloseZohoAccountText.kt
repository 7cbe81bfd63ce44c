/*
 * Renders the close-account label as large body text in the theme's error colour.
 */
package com.zoho.shifts.screen.privacy

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R

@Composable
fun CloseZohoAccountText() {
    // The text has no click handler of its own, and its padding adds 3dp above and below with none
    // at the sides.
    Text(
        text = stringResource(R.string.close_zoho_account),
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.error,
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 3.dp)
    )
}
