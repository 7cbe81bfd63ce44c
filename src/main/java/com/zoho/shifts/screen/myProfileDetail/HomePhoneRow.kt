/*
 * Shows the home phone as a detail row whose copy action passes the number to the copyText
 * extension on Context.
 */
package com.zoho.shifts.screen.myProfileDetail

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile

class HomePhoneRow(
    private val profileDetail: MyProfile,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        // A null number displays "-" and makes the copy action do nothing, so the "-" placeholder
        // itself is never copied.
        DetailRowItem(
            painter = painterResource(id = R.drawable.phone),
            label = stringResource(id = R.string.home),
            value = profileDetail.home_phone ?: "-",
            onCopyClick = {
                profileDetail.home_phone?.let { context.copyText(it) }
            }
        )
    }
}
