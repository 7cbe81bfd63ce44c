/*
 * Shows the profile's kiosk PIN as a detail row with a kiosk icon and no copy action.
 */
package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile

class KioskPinRow(
    private val profileDetail: MyProfile
) {
    @Composable
    operator fun invoke() {
        // The pin is passed straight through with no "-" fallback, unlike the phone rows.
        DetailRowItem(
            painter = painterResource(id = R.drawable.kiosk_pin),
            label = stringResource(id = R.string.kiosk_pin),
            value = profileDetail.pin
        )
    }
}
