/*
 * Shows the work phone extension as a detail row with a copy action that hands the extension to
 * the copyText extension on Context.
 */
package com.zoho.shifts.screen.myProfileDetail

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile

class WorkExtensionRow(
    private val profileDetail: MyProfile,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        DetailRowItem(
            painter = painterResource(id = R.drawable.phone),
            label = stringResource(id = R.string.phone_number_extension_short),
            value = profileDetail.work_ext ?: "-",
            onCopyClick = {
                profileDetail.work_ext?.let {
                    // The copy is guarded by the null check on work_ext, so a missing extension,
                    // which is shown as "-", copies nothing.
                    context.copyText(
                        it
                    )
                }
            }
        )
    }
}
