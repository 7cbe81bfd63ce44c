package com.zoho.shifts.screen.offer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.CheckBox
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.EmployeeOption
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * The optional reason sent with the offer.
 */
@Composable
internal fun ReasonField(offerViewModel: OfferViewModel) {
    FormTextField(
        value = offerViewModel.reason.value,
        onValueChange = { offerViewModel.reason.value = it },
        singleLine = false,
        maxLines = 4,
        placeholder = stringResource(R.string.enter_here)
    )
}

/**
 * Shown instead of the employee rows when nobody can take the shift.
 */
@Composable
internal fun NoEmployeesItem(offerViewModel: OfferViewModel) {
    SegmentedListItem(headlineContent = { Text(stringResource(R.string.no_results), color = MaterialTheme.colorScheme.onSurfaceVariant) })
}

/**
 * Opens the sheet to pick the employees to offer the shift to.
 */
@Composable
internal fun SelectEmployeeHeader(offerViewModel: OfferViewModel) {
    SegmentedListItem(
        onClick = { offerViewModel.showEmployeeSheet.value = true },
        headlineContent = { Text(stringResource(R.string.select_employees), color = MaterialTheme.colorScheme.primary) },
        trailingContent = { Icon(painterResource(R.drawable.add), contentDescription = null, tint = MaterialTheme.colorScheme.primary) }
    )
}

/**
 * A chosen employee; its icon takes the employee off the list.
 */
@Composable
internal fun SelectedEmployeeItem(option: EmployeeOption, offerViewModel: OfferViewModel) {
    OfferItem(option) {
        offerViewModel.toEmployees.value = offerViewModel.toEmployees.value?.minus(option)
    }
}

/**
 * An employee in the picking sheet, with its check mark.
 */
@Composable
internal fun OfferOptionItem(option: EmployeeOption, isSelected: Boolean, onClick: () -> Unit) {
    SegmentedListItem(
        onClick = onClick,
        leadingContent = { ProfileImage(photoUrl = option.photo_url, name = option.employee, size = 40) },
        headlineContent = { Text(option.employee, color = MaterialTheme.colorScheme.onSurface) },
        trailingContent = { CheckBox(checked = isSelected) }
    )
}

/**
 * Sends the offer, with the last attempt's error above the button.
 */
@Composable
internal fun BottomButtonContent(offerViewModel: OfferViewModel) {
    offerViewModel.actionErrorMessage.value?.let { ActionErrorMessage(it) }
    WfmButton(
        modifier = Modifier.fillMaxWidth(),
        value = stringResource(R.string.send),
        onClick = { offerViewModel.sendRequest() }
    )
}

/**
 * Closes the success alert and leaves the screen.
 */
@Composable
internal fun SuccessAlertConfirm(offerViewModel: OfferViewModel) {
    TextButton(onClick = {
        offerViewModel.showSuccessAlert.value = false
        NavControllerDelegate.navController?.popBackStack()
    }) {
        Text(stringResource(R.string.ok))
    }
}

/**
 * The server's message for the sent offer.
 */
@Composable
internal fun SuccessAlertText(offerViewModel: OfferViewModel) {
    Text(offerViewModel.alertMessage.value)
}
