/*
 * Shows an employee's job details as four rows in a divided section: hire date and access level as
 * text that falls back to "-" when missing, and positions and schedules drawn by PositionValue and
 * ScheduleValue through the valueView slot of DetailRowItem.
 */
package com.zoho.shifts.screen.employeeDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.util.DateTimeUtil
import java.time.format.DateTimeFormatter

@Composable
fun JobDetailScreen(employeeDetail: EmployeeModel) {
    SectionWithDividers {
        Item {
            // A null result from DateTimeUtil.localDate shows "-"; otherwise the date prints as
            // day, short month and year, e.g. 05-Mar-2021 under an English default locale.
            val date =
                DateTimeUtil.localDate(employeeDetail.hire_date)?.format(DateTimeFormatter.ofPattern("dd-MMM-uuuu")) ?: "-"
            DetailRowItem(
                painter = painterResource(id = R.drawable.calendar),
                label = stringResource(id = R.string.hire_date),
                value = date
            )
        }
        Item {
            DetailRowItem(
                painter = painterResource(id = R.drawable.access_level),
                label = stringResource(id = R.string.access_level),
                value = employeeDetail.access_level ?: "-"
            )
        }
        Item {
            // Positions and schedules pass a composable valueView instead of a text value, so
            // their content is drawn by their own composables.
            DetailRowItem(
                painter = painterResource(id = R.drawable.positions),
                label = stringResource(id = R.string.positions),
                valueView = {
                    PositionValue(employeeDetail.positions)
                }
            )
        }
        Item {
            DetailRowItem(
                painter = painterResource(id = R.drawable.schedule),
                label = stringResource(id = R.string.schedules),
                valueView = {
                    ScheduleValue(employeeDetail.schedules)
                }
            )
        }
    }
}
