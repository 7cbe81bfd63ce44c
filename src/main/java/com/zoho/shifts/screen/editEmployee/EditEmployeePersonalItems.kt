/*
 * Each composable here edits one part of an EmployeeModel. It reads the current value from the
 * employee it is given, and on an edit it hands updateEmployee a full copy. Because every copy
 * starts from the employee passed in at this composition, the caller must recompose with the
 * updated employee before the next edit lands; otherwise a later change would be built on stale
 * data and drop the earlier one. The rows hold no state of their own. The date picker and gender
 * menu are driven by MutableState flags that the caller owns and shows. Most address and phone
 * rows call a helper and invoke its result right away, through the trailing ().
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.component.PickerItem
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.TimeZone
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.EmployeeProfileUtil
import java.time.format.DateTimeFormatter

// The rows of the personal tab, in the order EditEmployeePersonalScreen lays them out. Each edit
// goes back through updateEmployee as a copy of the employee with that one field changed; an
// emptied text field saves as null.

private fun String.orNull(): String? = ifEmpty { null }

/** First name. */
@Composable
internal fun FirstNameItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    FormTextField(
        label = stringResource(R.string.first_name),
        value = employee.first_name ?: "",
        onValueChange = { updateEmployee(employee.copy(first_name = it)) },
    )

/** Last name. */
@Composable
internal fun LastNameItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    FormTextField(
        label = stringResource(R.string.last_name),
        value = employee.last_name ?: "",
        onValueChange = { updateEmployee(employee.copy(last_name = it)) },
    )

/**
 * Mobile: the country code (picked from the countries, shown as its dialing code) beside the
 * number.
 */
@Composable
internal fun MobileItem(
    employee: EmployeeModel,
    countryPickerItems: List<PickerItem>?,
    updateEmployee: (EmployeeModel) -> Unit,
    countryList: List<Country>,
) = FormRowItemMultiple(
    {
        // The picker shows the dialing code but marks the selection by country code, and a null in
        // either falls back to "". The options list comes straight from countryPickerItems, which
        // may be null. A pick writes both fields in one copy: mobile_country_code becomes the
        // picked item's id, and mobile_dialing_code is looked up for that id in countryList. This
        // keeps the two fields matching. The collapsed label is drawn by CountryCodeField, which
        // gets the picker's own onClick and label.
        WfmPicker(
            title = stringResource(R.string.country_code),
            value = employee.mobile_dialing_code ?: "",
            options = countryPickerItems,
            selectedId = employee.mobile_country_code ?: "",
            showSearch = true,
            onSelected = { country ->
                updateEmployee(
                    employee.copy(
                        mobile_country_code = country.id,
                        mobile_dialing_code = EmployeeProfileUtil.getDialingCode(countryList, country.id),
                    )
                )
            },
            selectedLabelContent = { onClick, label -> CountryCodeField(onClick, label) },
        )
    },
    {
        // Only a fully cleared field turns into null through orNull. Any other text, spaces
        // included, is saved exactly as typed. The Phone keyboard type only changes which keyboard
        // is offered and does not filter input.
        FormTextField(
            label = stringResource(R.string.mobile),
            value = employee.mobile ?: "",
            onValueChange = { updateEmployee(employee.copy(mobile = it.orNull())) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        )
    },
)

/** Work email; only offered while the employee has no linked account. */
@Composable
internal fun WorkEmailItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    FormTextField(
        label = stringResource(R.string.work_email),
        value = employee.work_email ?: "",
        onValueChange = { updateEmployee(employee.copy(work_email = it.orNull())) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    )

/** Timezone. */
@Composable
internal fun TimezoneItem(timezoneOptions: List<TimeZone>, employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    WfmPicker(
        title = stringResource(R.string.timezone),
        value = EmployeeProfileUtil.getTimezoneName(timezoneOptions, employee.timezone),
        options = timezoneOptions,
        selectedId = employee.timezone ?: "",
        showSearch = true,
        onSelected = { updateEmployee(employee.copy(timezone = it.id)) },
    )

/** The app language. */
@Composable
internal fun LanguageItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    WfmPicker(
        title = stringResource(R.string.language),
        value = EmployeeProfileUtil.getLanguageName(employee.language_code),
        options = EmployeeProfileUtil.languageOptions,
        selectedId = employee.language_code ?: "",
        onSelected = { updateEmployee(employee.copy(language_code = it.id)) },
    )

/** The kiosk clock-in PIN, digits only. */
@Composable
internal fun KioskPinItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    FormTextField(
        label = stringResource(R.string.kiosk_pin),
        value = employee.pin ?: "",
        onValueChange = { text -> if (text.all { it.isDigit() }) updateEmployee(employee.copy(pin = text.orNull())) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )

/** Date of birth; the row opens the screen's date picker, and can be cleared. */
@Composable
internal fun DateOfBirthItem(employee: EmployeeModel, isDatePickerVisible: MutableState<Boolean>, updateEmployee: (EmployeeModel) -> Unit) =
    FormRowItem(
        label = stringResource(R.string.date_of_birth),
        value = DateTimeUtil.localDate(employee.birth_date)?.format(DateTimeFormatter.ofPattern("dd-MMM-uuuu")) ?: "",
        onClick = { isDatePickerVisible.value = true },
        canClear = employee.birth_date != null,
        trailingIcon = painterResource(R.drawable.calendar),
        onClearClick = { updateEmployee(employee.copy(birth_date = null)) },
    )

/** Gender, from a drop-down. */
@Composable
internal fun GenderItem(employee: EmployeeModel, showGenderOptions: MutableState<Boolean>, updateEmployee: (EmployeeModel) -> Unit) =
    GenderFieldWithMenu(employee, showGenderOptions, updateEmployee)()

/** Street address, line 1. */
@Composable
internal fun StreetAddress1Item(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    StreetLine1Field(employee, updateEmployee)()

/** Street address, line 2. */
@Composable
internal fun StreetAddress2Item(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    StreetLine2Field(employee, updateEmployee)()

/** City. */
@Composable
internal fun CityItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    CityField(employee, updateEmployee)()

/** State. */
@Composable
internal fun StateItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    StateField(employee, updateEmployee)()

/** Postal code. */
@Composable
internal fun PostalCodeItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    PostalCodeFieldContent(employee, updateEmployee)()

/** Country. */
@Composable
internal fun CountryItem(employee: EmployeeModel, countryList: List<Country>, updateEmployee: (EmployeeModel) -> Unit) =
    CountryFieldContent(employee, countryList, updateEmployee)()

/** Work phone and extension. */
@Composable
internal fun WorkPhoneItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    PhoneFieldsContent(employee, updateEmployee)()

/** Home phone. */
@Composable
internal fun HomePhoneItem(employee: EmployeeModel, updateEmployee: (EmployeeModel) -> Unit) =
    HomePhoneFieldContent(employee, updateEmployee)()

/** One drop-down entry per gender option; picking one saves its id and closes the menu. */
@Composable
internal fun GenderMenuItems(
    employee: EmployeeModel,
    updateEmployee: (EmployeeModel) -> Unit,
    showGenderOptions: MutableState<Boolean>,
) {
    // This makes one menu entry per option, in the order of genderOptions. The entry text comes
    // from EmployeeProfileUtil.getGender on the option's id. On a pick, the update is sent first
    // and then the caller's showGenderOptions flag is cleared, which closes the menu that holds
    // these items.
    EmployeeProfileUtil.genderOptions.forEach { option ->
        DropdownMenuItem(
            text = { Text(text = EmployeeProfileUtil.getGender(option.id)) },
            onClick = {
                updateEmployee(employee.copy(gender = option.id))
                showGenderOptions.value = false
            },
        )
    }
}

/** Save, with the last save's error above it. */
@Composable
internal fun EditEmployeeButtonContent(editEmployeeViewModel: EditEmployeeViewModel) {
    // The message shows only while actionErrorMessage holds a value, and it is emitted before the
    // button, so it appears above it. Clearing the state removes it on the next recomposition.
    editEmployeeViewModel.actionErrorMessage.value?.let { ActionErrorMessage(it) }
    // The button is disabled while isloading is true, so saveEmployee cannot be tapped again while
    // the loading overlay is up. The button fills the width of its container.
    WfmButton(
        modifier = Modifier.fillMaxWidth(),
        value = stringResource(R.string.save),
        enabled = !editEmployeeViewModel.isloading.value,
        onClick = { editEmployeeViewModel.saveEmployee() },
    )
}
