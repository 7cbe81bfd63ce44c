/*
 * Shows the address as a labelled detail row with an address icon, reading the address from the
 * view model each time the row composes.
 */
package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem

class AddressRow(
    private val myProfileDetailViewModel: MyProfileDetailViewModel
) {
    @Composable
    operator fun invoke() {
        // An empty address string shows as "-". getAddress() is read twice, once for the test and
        // once for the value.
        DetailRowItem(
            painter = painterResource(id = R.drawable.address),
            label = stringResource(id = R.string.address),
            value = if (myProfileDetailViewModel.getAddress() != "") myProfileDetailViewModel.getAddress() else "-"
        )
    }

}
