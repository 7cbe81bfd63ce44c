/*
 * Builds the shift swap request screen from the state held in a SwapViewModel. The screen reads
 * its values from the model's state holders and writes user choices back into them: the
 * date-picker flag, the chosen swap target and the success-dialog flag. A scrolling area shows the
 * current shift, an optional reason, the employee and date filters, and the list of swap options.
 * Below it sit a send button, shown only when options exist, the date range modal, and a success
 * dialog whose dismissal also leaves the screen.
 */
package com.zoho.shifts.screen.swap

import com.zoho.shifts.model.SwapOption
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.ActionErrorMessage
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.DateRangePickerModal
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun SwapScreenContent(model: SwapViewModel, shift: Shift) {
    Column {
        // weight(1f) gives the scrolling column all the height left in the outer Column, so the
        // bottom button stays fixed below the list instead of scrolling away with it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp)
        ) {
            SectionWithDividers(
                title = stringResource(R.string.shift_detail)
            ) {
                Item(content = shiftDetailContent(shift))
            }
            // The title is built by joining strings, giving a result such as "Reason (Optional)"
            // when the resources hold those words.
            Section(
                title = stringResource(R.string.reason) + " (" + stringResource(R.string.optional) + ")",
                content = reasonContent(model)
            )
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(R.string.select_shift_to_swap),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 32.dp, bottom = 8.dp)
            )
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // When the selected entry's id is "all", the picker shows the generic employee
                // label instead of a name. onOpen calls fetchEligibleEmployees each time the
                // picker opens, and isLoading reflects that fetch. itemToString is wrapped in
                // remember so the same lambda instance is kept across recompositions.
                WfmPicker(
                    title = stringResource(R.string.employee),
                    value = if (model.selectedEmployee.value.id == "all") stringResource(R.string.employee) else model.selectedEmployee.value.employee,
                    options = model.employeeOptions,
                    selectedId = model.selectedEmployee.value.id,
                    onSelected = {
                        model.onEmployeeFilterChange(it)
                    },
                    itemToString = remember {
                        {
                            it.employee
                        }
                    },
                    showSearch = true,
                    isLoading = model.isLoading.value,
                    onOpen = { model.fetchEligibleEmployees() },
                    optionContent = employeeItemContent(model),
                    selectedLabelContent = employeeFilterChip(model)
                )
                // selected is fixed at false, so the chip never draws as active. Clicking it only
                // sets showDateRangePicker, which makes the modal further down visible.
                FilterChip(
                    selected = false,
                    onClick = { model.showDateRangePicker.value = true },
                    label = filterChipLabel(model),
                    leadingIcon = { Icon(imageVector = Icons.Outlined.DateRange, contentDescription = null) }
                )
            }
            SectionWithDividers {
                // A null list and an empty list both show the no-shifts message. Otherwise each
                // option gets its own row, and tapping a row stores its id as the swap target.
                if (model.swapOptions.value.isNullOrEmpty())
                    Item(content = { Text(text = stringResource(R.string.no_shifts_found)) })
                else model.swapOptions.value?.forEach {
                    Item(content = swapOptionItem(it, model))
                }
            }
        }
        // This uses the same check as the list, so the send button appears only when there is at
        // least one option to choose.
        if (!model.swapOptions.value.isNullOrEmpty())
            BottomButtonWrapper(content = bottomButtonContent(model))
        // The modal is always placed in the layout, and the flag alone controls whether it shows.
        // Dismissing it clears the flag. A chosen start and end are passed to onDateFilterChange.
        DateRangePickerModal(
            visible = model.showDateRangePicker.value,
            onDismiss = { model.showDateRangePicker.value = false },
            onSelect = { s, e -> model.onDateFilterChange(s, e) },
            startDate = model.filteredStartDate.value,
            endDate = model.filteredEndDate.value
        )
        // Dismissing the dialog clears the flag and pops the back stack. If the shared
        // navController is null, the pop is skipped and the user stays on this screen.
        if (model.showSuccesAlert.value)
            AlertDialog(onDismissRequest = {
                model.showSuccesAlert.value = false
                NavControllerDelegate.navController?.popBackStack()
            }, confirmButton = successAlertConfirm(model),
                title = { Text(text = stringResource(R.string.success)) },
                text = successAlertText(model))
    }
}

/**
 * One shift the user's shift can be swapped for; choosing it marks it as the swap.
 */
private fun swapOptionItem(swapOption: SwapOption, model: SwapViewModel): @Composable () -> Unit = {
    SwapItem(
        swapOption = swapOption,
        onClick = { model.toShiftId.value = swapOption.id },
        selectedToShiftId = model.toShiftId.value
    )
}

/**
 * Sends the swap request, with the last attempt's error above the button.
 */
private fun bottomButtonContent(model: SwapViewModel): @Composable () -> Unit = {
    model.actionErrorMessage.value?.let { ActionErrorMessage(it) }
    WfmButton(
        modifier = Modifier.fillMaxWidth(),
        value = stringResource(R.string.swap_request),
        onClick = { model.sendRequest() }
    )
}
