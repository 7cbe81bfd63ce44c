package com.zoho.shifts.screen.swap

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.Employee
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * The user's own shift: its colour bar beside the date and time over the position, schedule and
 * job site. The bar takes the row's height.
 */
internal fun shiftDetailContent(shift: Shift): @Composable () -> Unit = {
    Row(modifier = Modifier.height(IntrinsicSize.Min).padding(segmentedListPaddingValue)) {
        SwapShiftDivider(shift)()
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            SwapShiftTime(shift)()
            SwapShiftPosition(shift)()
        }
    }
}

/** The optional reason sent with the request; up to three lines. */
internal fun reasonContent(model: SwapViewModel): @Composable () -> Unit = {
    FormTextField(
        value = model.reason.value,
        onValueChange = { model.reason.value = it },
        singleLine = false,
        maxLines = 3,
    )
}

/**
 * The employee filter as a chip: it shows the chosen employee's name (or the plain "Employee"
 * label while all are shown) and opens the picker.
 */
internal fun employeeFilterChip(model: SwapViewModel): @Composable (onClick: () -> Unit, label: String?) -> Unit = { onClick, label ->
    FilterChip(
        selected = model.selectedEmployee.value.id != "all",
        onClick = onClick,
        label = { Text(text = label.orEmpty()) },
        leadingIcon = { Icon(imageVector = Icons.Outlined.Person, contentDescription = null) },
    )
}

/** One row of the employee picker: photo, name, and a check on the chosen one. */
@Suppress("UNUSED_PARAMETER")
internal fun employeeItemContent(model: SwapViewModel): @Composable (item: Employee, index: Int, count: Int, isSelected: Boolean, onItemClick: (Employee) -> Unit) -> Unit =
    { item, index, count, isSelected, onItemClick ->
        SegmentedListItem(
            modifier = Modifier.padding(bottom = 2.dp),
            onClick = { onItemClick(item) },
            values = segmentedListPaddingValue,
            leadingContent = { ProfileImage(item.photo_url, item.employee, 32) },
            headlineContent = {
                Text(text = item.employee, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
            },
            trailingContent = if (isSelected) {
                { Icon(imageVector = Icons.Filled.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary) }
            } else null,
        )
    }

/** The date filter chip's label: the filtered range, start to end. */
internal fun filterChipLabel(model: SwapViewModel): @Composable () -> Unit = {
    Text(text = DateTimeUtil.formatDate(model.filteredStartDate.value) + " - " + DateTimeUtil.formatDate(model.filteredEndDate.value))
}

/** OK on the success alert closes it and leaves the screen. */
internal fun successAlertConfirm(model: SwapViewModel): @Composable () -> Unit = {
    TextButton(onClick = {
        model.showSuccesAlert.value = false
        NavControllerDelegate.navController?.popBackStack()
    }) {
        Text(text = stringResource(R.string.ok))
    }
}

/** The server's message for the sent request. */
internal fun successAlertText(model: SwapViewModel): @Composable () -> Unit = {
    Text(text = model.alertMessage.value)
}
