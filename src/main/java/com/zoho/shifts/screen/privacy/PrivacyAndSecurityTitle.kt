/*
 * Passes the privacy-and-security string to the shared navigation bar title, which
 * PrivacyTopAppBar uses as its title.
 */
package com.zoho.shifts.screen.privacy

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

@Composable
fun PrivacyAndSecurityTitle() {
    NavigationBarTitle(stringResource(R.string.privacy_and_security))
}
