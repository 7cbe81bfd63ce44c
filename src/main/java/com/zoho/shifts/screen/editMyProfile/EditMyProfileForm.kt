/*
 * Shows the profile-editing form for one MyProfile, or an error screen with a retry action when
 * the view model holds an error message. The form is an outer Column: a scrolling column of
 * grouped item composables sits on top, and a save button is pinned below it. Every item gets the
 * same view model and profile. Edits go back through editMyProfileViewModel.updateProfile as a
 * modified copy of profileDetail, so the view model holds the edited state and this function only
 * renders what it is given. A birth-date picker sits outside the form layout, and a flag on the
 * view model opens and closes it.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.EditEmergencyContactSection
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

import java.time.format.DateTimeFormatter

/**
 * Of the extra parameters, showGenderOptions goes only to GenderItem and focusManager goes only to
 * BottomSaveButton.
 */
@Composable
internal fun EditMyProfileForm(
    editMyProfileViewModel: EditMyProfileViewModel,
    profileDetail: MyProfile,
    showGenderOptions: MutableState<Boolean>,
    focusManager: FocusManager,
) {
    // Only a null errorMessage shows the form. Any non-null value, even an empty one, shows
    // ErrorScreen instead, and the date picker is then not composed.
    if (editMyProfileViewModel.errorMessage.value == null) {
        Column {
            // weight(1f) gives the scrolling column the height the outer Column has left after the
            // button, so the save button stays visible below the scrolled content. The 20dp bottom
            // padding leaves a gap above that button.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 20.dp
                    )
            ) {
                // Each SectionWithDividers groups its Item blocks, and the groups appear in the
                // order written here. Reordering these calls reorders the form.
                SectionWithDividers {
                    Item {
                        PhotoAndNameItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                }
                SectionWithDividers {
                    Item {
                        FirstNameItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    Item {
                        LastNameItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                }
                SectionWithDividers {
                    Item {
                        MobileItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    // WorkEmailItem gets no view model here, so this call gives it no route to
                    // updateProfile.
                    Item {
                        WorkEmailItem(profileDetail = profileDetail)
                    }

                }
                SectionWithDividers {
                    // This item takes its arguments under the names editMyProfile and profile,
                    // unlike the items around it.
                    Item {
                        TimezoneItem(
                            editMyProfile = editMyProfileViewModel,
                            profile = profileDetail
                        )
                    }
                    Item {
                        LanguageItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                }
                // The kiosk PIN block is composed only when supportsTimesheet() returns true. It
                // uses a plain Section with no Item wrapper.
                if (SupportedFeaturesUtil.supportsTimesheet()) {
                    Section {
                        KioskPinItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                }
                SectionWithDividers {
                    Item {
                        DateOfBirthItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    Item {
                        // The same MutableState the caller passed in reaches GenderItem, so a
                        // change made there is seen by the caller as well.
                        GenderItem(
                            showGenderOptions = showGenderOptions,
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                }
                // The address and phone sections take their titles from string resources. The
                // untitled sections above have no title.
                SectionWithDividers(title = stringResource(id = R.string.address)) {
                    Item {
                        StreetAddress1Item(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    Item {
                        StreetAddress2Item(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    Item {
                        CityItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    Item {
                        StateItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    Item {
                        PostalCodeItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    Item {
                        CountryItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                }
                SectionWithDividers(title = stringResource(id = R.string.phone_number_short)) {
                    Item {
                        WorkPhoneItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                    Item {
                        HomePhoneItem(
                            editMyProfileViewModel = editMyProfileViewModel,
                            profileDetail = profileDetail
                        )
                    }
                }
                // The callback gets the whole updated contact list and replaces emergency_contacts
                // in a copy of profileDetail. Every other field comes from the profileDetail of
                // the current composition.
                EditEmergencyContactSection(
                    emergencyContacts = profileDetail.emergency_contacts,
                    onContactsChange = { updatedContacts ->
                        editMyProfileViewModel.updateProfile(
                            profileDetail.copy(emergency_contacts = updatedContacts)
                        )
                    }
                )
            }
            // The button is a sibling of the scrolling column, not a child of it, so it does not
            // scroll with the fields.
            BottomButtonWrapper {
                BottomSaveButton(
                    editMyProfileViewModel = editMyProfileViewModel,
                    focusManager = focusManager
                )
            }
        }
        // The picker is shown while showDobPicker is true. Its starting date is the parsed
        // birth_date, or DateTimeUtil.now() when parsing gives null, so a profile with no birth
        // date opens on the current date.
        val showDobPicker = editMyProfileViewModel.showDobPicker.value
        // On select, the date is stored as ISO_LOCAL_DATE text, for example 1990-04-12, and then
        // the flag is cleared. Dismissing only clears the flag. Both paths must reset it, or the
        // picker stays shown on the next recomposition.
        DatePicker(
            show = showDobPicker,
            date = DateTimeUtil.zonedDateTime(profileDetail.birth_date, true)
                ?: DateTimeUtil.now(),
            onSelect = { date ->
                editMyProfileViewModel.updateProfile(
                    profileDetail.copy(
                        birth_date = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
                    )
                )
                editMyProfileViewModel.showDobPicker.value = false
            },
            onDismiss = {
                editMyProfileViewModel.showDobPicker.value = false
            },
        )
    } else {
        // The message is read from the view model again here, with an empty-string fallback. Retry
        // calls fetchdata on the same view model, and the form returns only once errorMessage is
        // null again.
        ErrorScreen(
            message = editMyProfileViewModel.errorMessage.value ?: "",
            onRetry = {
                editMyProfileViewModel.fetchdata()
            }
        )
    }
}
