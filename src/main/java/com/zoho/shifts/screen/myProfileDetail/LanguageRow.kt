/*
 * Shows the profile's language as a detail row, turning the stored language_code into a readable
 * name through EmployeeProfileUtil.getLanguageName.
 */
package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.util.EmployeeProfileUtil

class LanguageRow(
    private val profileDetail: MyProfile
) {
    @Composable
    operator fun invoke() {
        // Whatever getLanguageName returns, including for an unknown or missing code, is shown
        // here without a fallback.
        DetailRowItem(
            painter = painterResource(id = R.drawable.language),
            label = stringResource(id = R.string.language),
            value = EmployeeProfileUtil.getLanguageName(profileDetail.language_code)
        )
    }
}
