/*
 * Shows the timezone as a detail row, naming it from the view model's timezone options.
 */
package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.util.EmployeeProfileUtil

class TimezoneRow(
    private val myProfileDetailViewModel: MyProfileDetailViewModel,
    private val profileDetail: MyProfile
) {
    @Composable
    operator fun invoke() {
        // getTimezoneName receives both the options list and the stored timezone, so the name
        // shown depends on what timeZoneOptions holds when this row composes.
        DetailRowItem(
            painter = painterResource(id = R.drawable.time_zone),
            label = stringResource(id = R.string.timezone),
            value = EmployeeProfileUtil.getTimezoneName(
                myProfileDetailViewModel.timeZoneOptions,
                profileDetail.timezone
            )
        )
    }
}
