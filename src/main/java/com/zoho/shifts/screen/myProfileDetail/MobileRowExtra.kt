package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.util.EmployeeProfileUtil

/**
 * The mobile row's number, with its dialing code, or "-" when there is none.
 */
internal class MobileRowExtra(private val profile: MyProfile) {
    @Composable
    operator fun invoke() {
        Text(
            EmployeeProfileUtil.getFullMobileNumber(profile.mobile_dialing_code, profile.mobile),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
