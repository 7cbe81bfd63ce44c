/*
 * Builds the shift-offer screen from OfferViewModel state and shows nothing until offerOptions
 * holds a list. A scrolling area shows the shift, an optional reason and the chosen employees. A
 * bottom button follows, then a success dialog and an employee picker sheet. The picker reads
 * offerOptions, writes the choice into toEmployees and clears showEmployeeSheet on dismiss. Every
 * branch below re-reads those view-model values rather than caching them.
 */
package com.zoho.shifts.screen.offer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.MultiSelectPickerCore
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
internal fun OfferScreenContent(offerViewModel: OfferViewModel, shift: Shift) {

    // An empty list still renders the screen. It then shows NoEmployeesItem in place of the picker
    // rows and hides the bottom button.
    offerViewModel.offerOptions.value?.let {
        Column {
            // weight(1f) gives the scrolling area only the height left after the bottom button is
            // measured. Without it the scroll column could claim the full height and push the
            // button off screen.
            Column(modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp)) {
                SectionWithDividers(title = stringResource(id = R.string.shift_detail)) {
                    Item { ShiftDetailItem(shift) }
                }
                // Joins two resources into a single title of the form "<reason> (<optional>)".
                Section(title = stringResource(id = R.string.reason) +  " (${stringResource(id = R.string.optional)})") {
                    ReasonField(offerViewModel)
                }
                Spacer(modifier = Modifier.size(12.dp))
                SectionWithDividers(title = stringResource(id = R.string.select_employee_to_offer)) {
                    // Employee picker row
                    if (offerViewModel.offerOptions.value.isNullOrEmpty()) {
                        Item { NoEmployeesItem(offerViewModel) }
                    } else {
                        Item { SelectEmployeeHeader(offerViewModel) }
                        // A null or empty selection shows just the header. Otherwise each selected
                        // employee gets its own row, in list order.
                        offerViewModel.toEmployees.value?.let { toEmployees ->
                            if (!toEmployees.isNullOrEmpty()) {
                                toEmployees.forEach { employee ->
                                    Item {
                                        SelectedEmployeeItem(option = employee, offerViewModel)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Bottom CTA
            if (offerViewModel.offerOptions.value.isNullOrEmpty() == false) {
                BottomButtonWrapper { BottomButtonContent(offerViewModel) }
            }
            if (offerViewModel.showSuccessAlert.value) {
                // Dismissing clears the flag before popping the back stack, so the dialog does not
                // reopen if the screen stays. The pop is skipped when navController is null.
                AlertDialog(
                    onDismissRequest = {
                        offerViewModel.showSuccessAlert.value = false
                        NavControllerDelegate.navController?.popBackStack()
                    },
                    confirmButton = { SuccessAlertConfirm(offerViewModel) },
                    title = {
                        Text(stringResource(R.string.success))
                    },
                    text = { SuccessAlertText(offerViewModel) }
                )
            }
            // Always composed; isVisible alone decides visibility. onSelect replaces the whole
            // selection with the picker's list. The search is a case-insensitive substring match,
            // so empty text matches everyone.
            MultiSelectPickerCore(
                title = stringResource(id = R.string.select_employees),
                isVisible = offerViewModel.showEmployeeSheet.value,
                list = offerViewModel.offerOptions.value,
                selectedId = offerViewModel.toEmployees.value ?: listOf(),
                onDismiss = {
                    offerViewModel.showEmployeeSheet.value = false
                },
                onSet = {
                    offerViewModel.toEmployees.value = it
                },
                canShowSearch = true,
                getLabel = { it.employee },
                itemView = { item, _, _, isSelected, onClickItem -> OfferOptionItem(item, isSelected, onClickItem) },
                filterOption = { item, searchText ->
                    item.employee.contains(searchText, ignoreCase = true)
                }
            )
        }
    }
}
