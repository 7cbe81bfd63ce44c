/*
 * Renders the add-employee form for one employee against its view model, or an error screen with a
 * retry when the view model holds an error message. The form is a scrollable stack of three
 * sections of field items, with a bottom button pinned below them. Position, schedule and
 * hire-date pickers are emitted after the form. Whether each picker shows is read from a flag on
 * the view model. Each change is written back by passing a modified copy of the employee to
 * updateEmployee.
 */
package com.zoho.shifts.screen.addEmployee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.MultiSelectPicker
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.util.DateTimeUtil

import java.time.format.DateTimeFormatter

/**
 * The employee given here is what every item, picker and the bottom button read, so a changed
 * employee needs a new instance of this class to appear on screen.
 */
class AddEmployeeScreenContent(val addEmployeeViewModel: AddEmployeeViewModel, val employee: EmployeeModel) {
    @Composable
    operator fun invoke() {
        // While an error message is set, only the error screen is composed, so the form and all
        // pickers are left out.
        if (addEmployeeViewModel.errorMessage.value != null) {
            ErrorScreen(message = addEmployeeViewModel.errorMessage.value ?: "", onRetry = {addEmployeeViewModel.fetchData() })
        } else {
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // weight(1f) gives the scrolling column the height left over after the bottom
                // button, so the button stays visible however long the form gets.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 10.dp)
                        .weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    SectionWithDividers {
                        Item(FirstNameItem(employee, addEmployeeViewModel))
                        Item(LastNameItem(employee, addEmployeeViewModel))
                    }

                    SectionWithDividers {
                        Item(WorkEmailItem(employee, addEmployeeViewModel))
                        Item(MobileItem(employee, addEmployeeViewModel))
                        Item(TimezoneItem(addEmployeeViewModel, employee))
                    }

                    SectionWithDividers {
                        Item(HireDateItem(employee, addEmployeeViewModel))
                        Item(AccessLevelItem(addEmployeeViewModel, employee))
                        Item(PositionsItem(addEmployeeViewModel, employee))
                        Item(SchedulesItem(employee, addEmployeeViewModel))
                    }
                }

                BottomButtonWrapper(AddEmployeeBottomButton(addEmployeeViewModel, employee))
            }

            val title = stringResource(id = R.string.positions)
            // A null positions list opens the picker with nothing selected; dismissing only clears
            // the flag and leaves the employee unchanged.
            MultiSelectPicker(
                title,
                addEmployeeViewModel.showPositionPicker.value,
                addEmployeeViewModel.positionOptions,
                employee.positions ?: listOf(),
                { addEmployeeViewModel.showPositionPicker.value = false },
                {
                    // The chosen list replaces the positions wholesale, and this callback does not
                    // clear showPositionPicker.
                    addEmployeeViewModel.updateEmployee(employee.copy(positions = it))
                },
                true,
            )

            val scheduleTitle = stringResource(id = R.string.schedules)
            MultiSelectPicker(
                scheduleTitle,
                addEmployeeViewModel.showSchedulePicker.value,
                addEmployeeViewModel.scheduleOptions,
                employee.schedules ?: listOf(),
                { addEmployeeViewModel.showSchedulePicker.value = false },
                {
                    // As with positions, the schedule selection replaces the whole list and leaves
                    // the picker flag as it is.
                    addEmployeeViewModel.updateEmployee(employee.copy(schedules = it))
                },
                true,
            )

            // The picker starts at the parsed hire date, or at the current time when parsing
            // yields null.
            DatePicker(
                addEmployeeViewModel.showHireDatePicker.value,
                DateTimeUtil.zonedDateTime((employee.hire_date), true) ?: DateTimeUtil.now(),
                {
                    // The chosen date is stored as year-month-day text with no time or zone, then
                    // the picker is closed.
                    addEmployeeViewModel.updateEmployee(employee.copy(hire_date = it.format(
                        DateTimeFormatter.ISO_LOCAL_DATE)))
                    addEmployeeViewModel.showHireDatePicker.value = false
                },
                { addEmployeeViewModel.showHireDatePicker.value = false })
        }
    }
}
