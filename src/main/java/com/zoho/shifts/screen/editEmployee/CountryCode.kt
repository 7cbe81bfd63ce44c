package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem

/**
 * The phone number's country code as a form row; tapping it opens the code picker.
 */
@Composable
fun CountryCode(onClick: () -> Unit, countryCode: String?) {
    FormRowItem(
        label = stringResource(R.string.country_code),
        value = countryCode,
        onClick = onClick,
        trailingIcon = painterResource(R.drawable.chevron_down),
    )
}
