/*
 * Shows the mobile number as a detail row whose visible content is drawn by a MobileRowExtra
 * suffix rather than a value string, and whose copy action copies the full number.
 */
package com.zoho.shifts.screen.myProfileDetail

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.util.EmployeeProfileUtil

class MobileRow(
    private val profile: MyProfile,
    private val context: Context
) {

    @Composable
    operator fun invoke() {
        // MobileRowExtra(profile) is constructed anew each time the suffix composes and is invoked
        // at once.
        DetailRowItem(
            painter = painterResource(id = R.drawable.phone),
            label = stringResource(id = R.string.mobile),
            suffix = { MobileRowExtra(profile)() },
            onCopyClick = {
                profile.mobile?.let {
                    // Copies the number joined with its dialing code by getFullMobileNumber rather
                    // than the bare mobile. With no mobile, the click does nothing.
                    context.copyText(
                        EmployeeProfileUtil.getFullMobileNumber(
                            profile.mobile_dialing_code,
                            profile.mobile
                        )
                    )
                }
            }
        )
    }
}
