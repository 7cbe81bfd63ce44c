/*
 * Each composable here is a row of the my-profile form and writes back only through
 * editMyProfileViewModel.updateProfile. Picker data comes either from the view model (countryList,
 * timeZoneOptions) or from EmployeeProfileUtil (languages, genders). The date-of-birth row only
 * sets the view model's showDobPicker, and the form itself shows the picker. The gender menu's
 * open flag is a MutableState the caller passes in. Unlike the other text rows, the PIN saves its
 * text as typed, so clearing it stores an empty string and not null. The work email row is
 * read-only. The last rows hand off to helpers, some invoked straight away through a trailing ().
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.screen.editEmployee.CountryCode
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.EmployeeProfileUtil
import java.time.format.DateTimeFormatter

// The rows of the my-profile form, in the order EditMyProfileForm lays them out. Each edit
// goes back through updateProfile as a copy of the profile with that one field changed; an
// emptied optional field saves as null.

/** Photo and name, with the photo editor. */
@Composable
internal fun PhotoAndNameItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    EmployeeProfileSection(profileDetail, editMyProfileViewModel)

/** First name. */
@Composable
internal fun FirstNameItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    FirstNameField(profileDetail, editMyProfileViewModel)

/** Last name. */
@Composable
internal fun LastNameItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    LastNameField(profileDetail, editMyProfileViewModel)

/** Mobile: the country code (shown as its dialing code) beside the number. */
@Composable
internal fun MobileItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    FormRowItemMultiple(
        {
            // The options are mapped from countryList on every recomposition of this row. The
            // value shows the dialing code, while selectedId marks the entry by country code, and
            // a null in either becomes "". A pick sets mobile_country_code to the item's id and
            // looks up the matching mobile_dialing_code in the same countryList, so both change
            // together in one copy. CountryCode draws the collapsed row and opens the picker
            // through the onClick it receives.
            WfmPicker(
                title = stringResource(R.string.country_code),
                value = profileDetail.mobile_dialing_code ?: "",
                options = EmployeeProfileUtil.mapCountriesToPickerItemWithDialingCode(editMyProfileViewModel.countryList),
                selectedId = profileDetail.mobile_country_code ?: "",
                showSearch = true,
                onSelected = { country ->
                    editMyProfileViewModel.updateProfile(
                        profileDetail.copy(
                            mobile_country_code = country.id,
                            mobile_dialing_code = EmployeeProfileUtil.getDialingCode(editMyProfileViewModel.countryList, country.id),
                        )
                    )
                },
                selectedLabelContent = { onClick, label -> CountryCode(onClick, label) },
            )
        },
        {
            // Clearing the field saves null through ifEmpty. Any other text is stored as typed,
            // since the Phone keyboard type does not filter characters.
            FormTextField(
                label = stringResource(R.string.mobile),
                value = profileDetail.mobile ?: "",
                onValueChange = { editMyProfileViewModel.updateProfile(profileDetail.copy(mobile = it.ifEmpty { null })) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
        },
    )

/** The work email, which the user cannot change here. */
@Composable
internal fun WorkEmailItem(profileDetail: MyProfile) =
    FormRowItem(
        label = stringResource(R.string.work_email),
        value = profileDetail.work_email,
        onClick = {},
        editable = false,
    )

/** Timezone. */
@Composable
internal fun TimezoneItem(editMyProfile: EditMyProfileViewModel, profile: MyProfile) =
    WfmPicker(
        title = stringResource(R.string.timezone),
        value = EmployeeProfileUtil.getTimezoneName(editMyProfile.timeZoneOptions, profile.timezone),
        options = editMyProfile.timeZoneOptions,
        selectedId = profile.timezone,
        showSearch = true,
        onSelected = { editMyProfile.updateProfile(profile.copy(timezone = it.id)) },
    )

/** The app language. */
@Composable
internal fun LanguageItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    WfmPicker(
        title = stringResource(R.string.language),
        value = EmployeeProfileUtil.getLanguageName(profileDetail.language_code),
        options = EmployeeProfileUtil.languageOptions,
        selectedId = profileDetail.language_code,
        onSelected = { editMyProfileViewModel.updateProfile(profileDetail.copy(language_code = it.id)) },
    )

/** The kiosk clock-in PIN, digits only. */
@Composable
internal fun KioskPinItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    FormTextField(
        label = stringResource(R.string.kiosk_pin),
        value = profileDetail.pin,
        onValueChange = { text -> if (text.all { it.isDigit() }) editMyProfileViewModel.updateProfile(profileDetail.copy(pin = text)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )

/** Date of birth; the row opens the form's date picker, and can be cleared. */
@Composable
internal fun DateOfBirthItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    FormRowItem(
        label = stringResource(R.string.date_of_birth),
        value = DateTimeUtil.localDate(profileDetail.birth_date)?.format(DateTimeFormatter.ofPattern("dd-MMM-uuuu")) ?: "",
        onClick = { editMyProfileViewModel.showDobPicker.value = true },
        canClear = profileDetail.birth_date != null,
        trailingIcon = painterResource(R.drawable.calendar),
        onClearClick = { editMyProfileViewModel.updateProfile(profileDetail.copy(birth_date = null)) },
    )

/** Gender, from a drop-down under the row; picking one saves its id and closes the menu. */
@Composable
internal fun GenderItem(
    showGenderOptions: MutableState<Boolean>,
    editMyProfileViewModel: EditMyProfileViewModel,
    profileDetail: MyProfile,
) {
    // The outer Box stacks the row and the menu anchor in one container. This lets the anchor be
    // aligned to the row's corner without taking space in the form.
    Box {
        // The shown value is the name of the first genderOptions entry whose id equals
        // profile.gender. A null or unknown gender matches nothing, so the value is null and the
        // row shows no value. Tapping only raises the flag, and the menu below reacts to it.
        FormRowItem(
            label = stringResource(R.string.gender),
            value = EmployeeProfileUtil.genderOptions.find { it.id == profileDetail.gender }?.name,
            onClick = { showGenderOptions.value = true },
            trailingIcon = painterResource(R.drawable.chevron_right),
        )
        // DropdownMenu places itself relative to its parent layout. Wrapping it in a Box aligned
        // to BottomEnd makes the menu open from the row's lower right corner, not from its top.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            // The menu is open exactly while showGenderOptions is true. The row's tap sets it, and
            // a tap outside or the back action clears it through onDismissRequest, so both paths
            // share the caller's flag.
            DropdownMenu(expanded = showGenderOptions.value, onDismissRequest = { showGenderOptions.value = false }) {
                // The entry text comes from getGender(option.id), while the row above shows the
                // option's name. A pick saves the id on a copy of the profile given at this
                // composition and then clears the flag to close the menu.
                EmployeeProfileUtil.genderOptions.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(text = EmployeeProfileUtil.getGender(option.id)) },
                        onClick = {
                            editMyProfileViewModel.updateProfile(profileDetail.copy(gender = option.id))
                            showGenderOptions.value = false
                        },
                    )
                }
            }
        }
    }
}

/** Street address, line 1. */
@Composable
internal fun StreetAddress1Item(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    FormTextField(
        label = "${stringResource(R.string.street_address)} 1",
        value = profileDetail.street1 ?: "",
        onValueChange = { editMyProfileViewModel.updateProfile(profileDetail.copy(street1 = it.ifEmpty { null })) },
    )

/** Street address, line 2. */
@Composable
internal fun StreetAddress2Item(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    StreetAddress2Field(profileDetail, editMyProfileViewModel)()

/** City. */
@Composable
internal fun CityItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    CityField(profileDetail, editMyProfileViewModel)()

/** State. */
@Composable
internal fun StateItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    StateField(profileDetail, editMyProfileViewModel)()

/** Postal code. */
@Composable
internal fun PostalCodeItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    PostalCodeField(profileDetail, editMyProfileViewModel)()

/** Country. */
@Composable
internal fun CountryItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    CountryField(profileDetail, editMyProfileViewModel)()

/** Work phone and extension. */
@Composable
internal fun WorkPhoneItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    WorkPhoneRow(profileDetail, editMyProfileViewModel)()

/** Home phone. */
@Composable
internal fun HomePhoneItem(editMyProfileViewModel: EditMyProfileViewModel, profileDetail: MyProfile) =
    EditMyProfileHomePhoneField(profileDetail, editMyProfileViewModel)

/** Save, with the last save's error above it. */
@Composable
internal fun BottomSaveButton(editMyProfileViewModel: EditMyProfileViewModel, focusManager: FocusManager) =
    EditMyProfileSaveButton(editMyProfileViewModel, focusManager)
