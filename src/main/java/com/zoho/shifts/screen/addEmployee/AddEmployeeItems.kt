package com.zoho.shifts.screen.addEmployee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.screen.employeeDetail.PositionValue
import com.zoho.shifts.screen.employeeDetail.ScheduleValue
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.EmployeeProfileUtil
import java.time.format.DateTimeFormatter

// The add-employee form's rows. Each returns the row's content for a section Item (or the bottom
// bar) built over the employee snapshot it is given; every edit goes back through
// AddEmployeeViewModel.updateEmployee as a copy with one field changed.

/** First name. */
internal fun FirstNameItem(employee: EmployeeModel, model: AddEmployeeViewModel): @Composable () -> Unit = {
    FirstNameField(employee, model)
}

/** Last name. */
internal fun LastNameItem(employee: EmployeeModel, model: AddEmployeeViewModel): @Composable () -> Unit = {
    LastNameField(employee, model)
}

/** Work email, where the invitation goes; an empty field saves as no email. */
internal fun WorkEmailItem(employee: EmployeeModel, model: AddEmployeeViewModel): @Composable () -> Unit = {
    FormTextField(
        label = stringResource(R.string.work_email),
        value = employee.work_email ?: "",
        onValueChange = { model.updateEmployee(employee.copy(work_email = it.ifEmpty { null })) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    )
}

/**
 * Mobile: the country code (a picker over the loaded countries, shown as the dialing code) beside
 * the number.
 */
internal fun MobileItem(employee: EmployeeModel, model: AddEmployeeViewModel): @Composable () -> Unit = {
    FormRowItemMultiple(
        {
            WfmPicker(
                title = stringResource(R.string.country_code),
                value = employee.mobile_dialing_code ?: "",
                options = model.countryOptions,
                selectedId = employee.mobile_country_code ?: "",
                showSearch = true,
                onSelected = { country ->
                    model.updateEmployee(
                        employee.copy(
                            mobile_country_code = country.id,
                            mobile_dialing_code = EmployeeProfileUtil.getDialingCode(model.countryList, country.id),
                        )
                    )
                },
                selectedLabelContent = { onClick, label -> AddEmployeeCountryCode(onClick, label) },
            )
        },
        {
            FormTextField(
                label = stringResource(R.string.mobile),
                value = employee.mobile ?: "",
                onValueChange = { model.updateEmployee(employee.copy(mobile = it.ifEmpty { null })) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
        },
    )
}

/** Timezone, preset to the organisation's; the options load with the form. */
internal fun TimezoneItem(model: AddEmployeeViewModel, employee: EmployeeModel): @Composable () -> Unit = {
    WfmPicker(
        title = stringResource(R.string.timezone),
        value = model.timezoneOptions?.find { it.id == employee.timezone }?.name ?: employee.timezone ?: "",
        options = model.timezoneOptions,
        selectedId = employee.timezone ?: "",
        showSearch = true,
        onSelected = { model.updateEmployee(employee.copy(timezone = it.id)) },
    )
}

/** Hire date; the row opens the date picker the screen holds, and can be cleared. */
internal fun HireDateItem(employee: EmployeeModel, model: AddEmployeeViewModel): @Composable () -> Unit = {
    FormRowItem(
        label = stringResource(R.string.hire_date),
        value = DateTimeUtil.localDate(employee.hire_date)?.format(DateTimeFormatter.ofPattern("dd-MMM-uuuu")) ?: "",
        onClick = { model.showHireDatePicker.value = true },
        canClear = employee.hire_date != null,
        trailingIcon = painterResource(R.drawable.calendar),
        onClearClick = { model.updateEmployee(employee.copy(hire_date = null)) },
    )
}

/** Access level; the options are fetched as the picker opens. Id and name are saved together. */
internal fun AccessLevelItem(model: AddEmployeeViewModel, employee: EmployeeModel): @Composable () -> Unit = {
    WfmPicker(
        title = stringResource(R.string.access_level),
        value = employee.access_level ?: "",
        options = model.accessLevelOptions,
        selectedId = employee.access_level_id ?: "",
        onSelected = { model.updateEmployee(employee.copy(access_level_id = it.id, access_level = it.name)) },
        isLoading = model.isloading.value,
        onOpen = { model.fetchAccessLevel() },
    )
}

/** Positions, as removable chips; the row fetches the options and opens the screen's picker. */
internal fun PositionsItem(model: AddEmployeeViewModel, employee: EmployeeModel): @Composable () -> Unit = {
    FormRowItem(
        label = stringResource(R.string.positions),
        onClick = {
            model.fetchPositions()
            model.showPositionPicker.value = true
        },
        valueView = {
            PositionValue(positions = employee.positions, isClearable = true, onDelete = {
                model.updateEmployee(employee.copy(positions = employee.positions?.toMutableList()?.apply { remove(it) }))
            })
        },
        trailingIcon = painterResource(R.drawable.chevron_right),
    )
}

/** Schedules, as removable chips; the options are the signed-in user's schedules. */
internal fun SchedulesItem(employee: EmployeeModel, model: AddEmployeeViewModel): @Composable () -> Unit = {
    FormRowItem(
        label = stringResource(R.string.schedules),
        onClick = { model.showSchedulePicker.value = true },
        valueView = {
            ScheduleValue(schedules = employee.schedules, isClearable = true, onDelete = {
                model.updateEmployee(employee.copy(schedules = employee.schedules?.toMutableList()?.apply { remove(it) }))
            })
        },
        trailingIcon = painterResource(R.drawable.chevron_right),
    )
}

/**
 * Add saves the employee without an invitation; Invite saves it and sends one, which needs the
 * work email and access level (validateEmployee checks them). A refused save shows its message above.
 */
internal fun AddEmployeeBottomButton(model: AddEmployeeViewModel, employee: EmployeeModel): @Composable () -> Unit = {
    model.actionErrorMessage.value?.let { ActionErrorMessage(it) }
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        WfmButton(
            modifier = Modifier.weight(1f),
            value = stringResource(R.string.add),
            type = ButtonType.Tonal,
            enabled = !model.isloading.value,
            onClick = {
                model.updateEmployee(employee.copy(send_invitation = false))
                model.validateEmployee()
            },
        )
        WfmButton(
            modifier = Modifier.weight(1f),
            value = stringResource(R.string.invite),
            enabled = !model.isloading.value,
            onClick = {
                model.updateEmployee(employee.copy(send_invitation = true))
                model.validateEmployee()
            },
        )
    }
}

/** The whole form: the fields, the bottom buttons and the pickers they open. */
@Composable
internal fun AddEmployeeFields(model: AddEmployeeViewModel, employee: EmployeeModel) {
    AddEmployeeScreenContent(model, employee)()
}
