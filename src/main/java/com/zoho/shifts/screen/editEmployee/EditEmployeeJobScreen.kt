/*
 * Builds the Compose screen for editing an employee's job details: hire date, access level,
 * positions and schedules. The screen keeps no copy of the employee. Each edit builds a changed
 * copy with `copy` and hands it to `updateEmployee`, and the caller then recomposes the screen
 * with the new model. Local state only records which of the three pickers is open. The rows set
 * these flags, and the pickers drawn after the section read them. Access-level and position
 * options are fetched through the caller's callbacks when their pickers open. Schedule options are
 * read from the signed-in user's data.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.MultiSelectPicker
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.AccessLevel
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.Position
import com.zoho.shifts.screen.employeeDetail.PositionValue
import com.zoho.shifts.screen.employeeDetail.ScheduleValue
import com.zoho.shifts.util.DateTimeUtil
import java.time.format.DateTimeFormatter

@Composable
fun EditEmployeeJobScreen(
    employee: EmployeeModel,
    isLoading: Boolean,
    positionOptions: List<Position>,
    accessLevelOptions: List<AccessLevel>,
    updateEmployee: (EmployeeModel) -> Unit,
    fetchAccessLevel: (Boolean) -> Unit,
    fetchPositions: (Boolean) -> Unit
) {
    // Each flag is set by its row's click and cleared by its picker's `onDismiss`. The hire-date
    // flag is also cleared after a date is chosen.
    var showHireDatePicker by remember { mutableStateOf(false) }
    var showPositionPicker by remember { mutableStateOf(false) }
    var showSchedulePicker by remember { mutableStateOf(false) }
    // Schedule choices come from the signed-in user's schedules
    val scheduleAssignmentsOption = remember { AppDataManager.userData!!.user.current_user.schedules }

    SectionWithDividers {
        Item {
            // The stored date is shown as, say, "05-Mar-2024", or as an empty string when
            // `localDate` gives null. The clear icon appears only when a hire date is stored, and
            // clearing it sends a copy with `hire_date` set to null.
            FormRowItem(
                label = stringResource(R.string.hire_date),
                value = DateTimeUtil.localDate(employee.hire_date)?.format(DateTimeFormatter.ofPattern("dd-MMM-uuuu")) ?: "",
                onClick = {
                    showHireDatePicker = true
                }, canClear = employee.hire_date != null,
                trailingIcon = painterResource(R.drawable.calendar),
                onClearClick = { updateEmployee(employee.copy(hire_date = null)) }
            )
        }
        Item {
            // The picker shows the stored name but matches the selection by id. Choosing an option
            // writes both `access_level_id` and `access_level` together so the two stay
            // consistent.
            WfmPicker(
                title = stringResource(R.string.access_level), value = employee.access_level ?: "", options = accessLevelOptions,
                selectedId = employee.access_level_id ?: "", onSelected = {
                    updateEmployee(employee.copy(access_level_id = it.id, access_level = it.name))
                },
                isLoading = isLoading, onOpen = { fetchAccessLevel(true) }
            )
        }
        Item{
            // Positions are fetched before the picker opens, so `positionOptions` and `isLoading`
            // refresh while it is visible. Deleting a chip removes the first equal entry from a
            // copied list. If `positions` is null it stays null.
            FormRowItem(label = stringResource(R.string.positions), onClick = {
                fetchPositions(true)
                showPositionPicker = true},
                valueView = {
                PositionValue(positions = employee.positions, isClearable = true,
                    onDelete = {
                        updateEmployee(employee.copy(positions = employee.positions?.toMutableList()?.apply { remove(it) }))
                    })
            }, trailingIcon = painterResource(R.drawable.chevron_right))
        }
        Item{
            // Opening this picker fetches nothing, because schedule options come from the
            // remembered user data.
            FormRowItem(label = stringResource(R.string.schedules), onClick = {
               showSchedulePicker = true},
                valueView = {
                    ScheduleValue(schedules = employee.schedules, isClearable = true,
                        onDelete = {
                            updateEmployee(employee.copy(schedules= employee.schedules?.toMutableList()?.apply { remove(it) }))
                        })
                }, trailingIcon = painterResource(R.drawable.chevron_right))
        }
    }
    // A null selection is passed as an empty list. `onSet` replaces the whole positions list with
    // the picked items.
    MultiSelectPicker(
        title = stringResource(R.string.positions),
        isVisible = showPositionPicker,
        list = positionOptions,
        selectedId = employee.positions ?: listOf(),
        onDismiss = { showPositionPicker = false },
        onSet = {
            updateEmployee(employee.copy(positions = it))
        }, isLoading = isLoading, canShowSearch = true
    )
    // Like the position picker, `onSet` replaces the whole schedules list.
    MultiSelectPicker(
        title = stringResource(R.string.schedules),
        isVisible = showSchedulePicker,
        list = scheduleAssignmentsOption,
        selectedId = employee.schedules ?: listOf(),
        onDismiss = { showSchedulePicker = false },
        onSet = {
            updateEmployee(employee.copy(schedules = it))
        }, isLoading = isLoading, canShowSearch = true
    )

    // This is recomputed on each recomposition. The picker opens on the stored hire date, or on
    // the current time when there is none. A chosen date is saved in ISO form, such as
    // "2024-03-05", before the picker closes.
    val hireDate = DateTimeUtil.zonedDateTime(employee.hire_date, true) ?: DateTimeUtil.now()
    DatePicker(
        show = showHireDatePicker,
        date = hireDate,
        onDismiss = { showHireDatePicker = false },
        onSelect = {
            updateEmployee(employee.copy(hire_date = it.format(DateTimeFormatter.ISO_LOCAL_DATE)))
            showHireDatePicker = false
        },
    )
}
