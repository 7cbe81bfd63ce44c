/*
 * Forwards its click handler and nullable code unchanged to CountryCode.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable

@Composable
internal fun CountryCodeField(
    onClick: () -> Unit,
    countryCode: String?
) {
    CountryCode(onClick,countryCode)
}
