/*
 * Shows the localized country-code caption in the theme's bodyMedium text style.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

@Composable
internal fun CountryCodeLabel() {
    Text(
        text = stringResource(R.string.country_code),
        modifier = Modifier.padding(bottom = 4.dp),
        style = MaterialTheme.typography.bodyMedium
    )
}
