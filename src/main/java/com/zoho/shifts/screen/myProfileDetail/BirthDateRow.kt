/*
 * Shows the date of birth as a detail row with a calendar icon, turning the stored birth_date into
 * a day-month-year string.
 */
package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.util.DateTimeUtil

import java.time.format.DateTimeFormatter

class BirthDateRow(
    private val profileDetail: MyProfile
) {
    @Composable
    operator fun invoke() {
        // If DateTimeUtil.localDate returns null, the format step is skipped and "-" is shown.
        // Otherwise the pattern dd-MMM-uuuu gives text such as 05-Mar-1990, with the month
        // abbreviation taken from the default locale.
        DetailRowItem(
            painter = painterResource(id = R.drawable.calendar),
            label = stringResource(id = R.string.date_of_birth),
            value = DateTimeUtil.localDate(
                profileDetail.birth_date
            )?.format(
                DateTimeFormatter.ofPattern("dd-MMM-uuuu")
            ) ?: "-"
        )
    }
}
