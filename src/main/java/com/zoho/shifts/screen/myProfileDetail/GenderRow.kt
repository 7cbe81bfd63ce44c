/*
 * Shows gender as a detail row with a person icon, passing the stored value through
 * EmployeeProfileUtil.getGender to get the display text.
 */
package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.util.EmployeeProfileUtil

class GenderRow(
    private val profileDetail: MyProfile
) {
    @Composable
    operator fun invoke() {
        // There is no "-" fallback here: whatever getGender returns for an unset value is shown
        // unchanged.
        DetailRowItem(
            painter = painterResource(id = R.drawable.person),
            label = stringResource(id = R.string.gender),
            value = EmployeeProfileUtil.getGender(profileDetail.gender)
        )
    }
}
