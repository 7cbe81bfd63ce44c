/*
 * Shows the work phone number as a detail row, with the same null-to-"-" display and guarded copy
 * action as the home phone and extension rows.
 */
package com.zoho.shifts.screen.myProfileDetail

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile

class WorkPhoneRow(
    private val profileDetail: MyProfile,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        DetailRowItem(
            painter = painterResource(id = R.drawable.phone),
            label = stringResource(id = R.string.work_phone_number_short),
            value = profileDetail.work_phone ?: "-",
            onCopyClick = {
                profileDetail.work_phone?.let {
                    // Only a non-null work_phone reaches copyText. A missing number shows "-" and
                    // the click does nothing.
                    context.copyText(
                        it
                    )
                }
            }
        )
    }
}
