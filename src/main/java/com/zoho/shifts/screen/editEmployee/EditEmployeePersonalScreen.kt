/*
 * Renders the editable personal-details form for one employee as a column of divider-separated
 * sections, where each row gets the current employee and the updateEmployee callback. Edits never
 * change the model in place: rows hand a changed copy to the caller, so the screen only shows an
 * edit once the caller passes the new employee back in. Picker visibility for the date-of-birth
 * and gender rows is held here, and the date picker itself is drawn after the column.
 */
package com.zoho.shifts.screen.editEmployee

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.EditEmergencyContactSection
import com.zoho.shifts.component.EmployeeProfileRowItem
import com.zoho.shifts.component.ProfileImageEditor
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.TimeZone
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.EmployeeProfileUtil
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import java.time.format.DateTimeFormatter

@Composable
fun EditEmployeePersonalScreen(
    employee: EmployeeModel,
    uploadPhoto: (Uri?) -> Unit,
    deletePhoto: () -> Unit,
    updateEmployee: (EmployeeModel) -> Unit,
    countryList: List<Country>,
    timezoneOptions: List<TimeZone>,
) {
    // Passed to the gender row; remembered here so the flag survives recomposition while that
    // row's picker is open or closed.
    val isSecondaryPickerVisible = remember { mutableStateOf(false) }

    // Shared by the date-of-birth row and the DatePicker at the end of this function, which resets
    // it to false on confirm and on dismiss.
    val isDatePickerVisible = remember { mutableStateOf(false) }

    // Keyed on countryList, so the dialing-code picker items are rebuilt only when a different
    // country list arrives rather than on every recomposition.
    val countryPickerItems = remember(countryList) {
        EmployeeProfileUtil.mapCountriesToPickerItemWithDialingCode(countryList)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionWithDividers {
            Item {
                EmployeeProfileRowItem(
                    employee.photo_url,
                    {
                        // A null uri from the editor is ignored, so leaving image selection
                        // without a choice neither uploads nor clears the current photo; deletion
                        // goes through its own callback.
                        ProfileImageEditor(
                            employee.photo_url,
                            { uri -> if (uri != null) uploadPhoto(uri) },
                            { deletePhoto() }
                        )
                    },
                    employee.employee,
                    {}
                )
            }
        }

        SectionWithDividers {
            Item {
                FirstNameItem(employee, updateEmployee)
            }
            Item {
                LastNameItem(employee, updateEmployee)
            }
        }

        SectionWithDividers {
            Item {
                MobileItem(employee, countryPickerItems, updateEmployee, countryList)
            }
            // The work email row appears only when zuid is null; once zuid is set, the row is left
            // out.
            if (employee.zuid == null) {
                Item {
                    WorkEmailItem(employee, updateEmployee)
                }
            }
            Item {
                TimezoneItem(timezoneOptions, employee, updateEmployee)
            }
            Item {
                LanguageItem(employee, updateEmployee)
            }
        }

        // The kiosk PIN section needs both checks to pass: timesheet support and kiosk setup
        // permission.
        if (SupportedFeaturesUtil.supportsTimesheet() && PermissionUtil.setupKiosk()) {
            SectionWithDividers {
                Item {
                    KioskPinItem(employee, updateEmployee)
                }
            }
        }

        SectionWithDividers {
            Item {
                DateOfBirthItem(employee, isDatePickerVisible, updateEmployee)
            }
            Item {
                GenderItem(employee, isSecondaryPickerVisible, updateEmployee)
            }
        }

        SectionWithDividers(title = stringResource(id = R.string.address)) {
            Item {
                StreetAddress1Item(employee, updateEmployee)
            }
            Item {
                StreetAddress2Item(employee, updateEmployee)
            }
            Item {
                CityItem(employee, updateEmployee)
            }
            Item {
                StateItem(employee, updateEmployee)
            }
            Item {
                PostalCodeItem(employee, updateEmployee)
            }
            Item {
                CountryItem(employee, countryList, updateEmployee)
            }
        }

        SectionWithDividers(title = stringResource(id = R.string.phone_number_short)) {
            Item {
                WorkPhoneItem(employee, updateEmployee)
            }
            Item {
                HomePhoneItem(employee, updateEmployee)
            }
        }

        // Emergency contacts
        EditEmergencyContactSection(
            emergencyContacts = employee.emergency_contacts,
            onContactsChange = { updatedContacts ->
                updateEmployee(employee.copy(emergency_contacts = updatedContacts))
            }
        )
    }
    // Seeds the picker with the parsed birth_date, falling back to the current time when parsing
    // returns null. A confirmed date is stored as ISO_LOCAL_DATE text, for example 1990-04-15.
    DatePicker(
        isDatePickerVisible.value,
        DateTimeUtil.zonedDateTime(employee.birth_date, true) ?: DateTimeUtil.now(),
        { date ->
            updateEmployee(employee.copy(birth_date = date.format(DateTimeFormatter.ISO_LOCAL_DATE)))
            // Closing only after updateEmployee runs means the chosen date is already passed on
            // when the dialog is hidden.
            isDatePickerVisible.value = false
        },
        { isDatePickerVisible.value = false }
    )
}
