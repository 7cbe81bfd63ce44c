/*
 * Title for the clock-in top bar, showing the localized clock-in string resource.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

@Composable
fun ClockinTitle() = NavigationBarTitle(stringResource(R.string.clock_in))
