/*
 * Builds one segmented list entry for an employee. The name is the headline, the photo leads, the
 * status trails, and the segmented-list padding is applied.
 */
package com.zoho.shifts.screen.offerRequestDetail

import com.zoho.shifts.component.Status
import androidx.compose.runtime.Composable
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.ToEmployee
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

internal class EmployeeListItem(
    private val warningMessage: String?,
    private val toEmployee: ToEmployee,
) {

    @Composable
    operator fun invoke() {
        SegmentedListItem(
            headlineContent = { EmployeeNameText(toEmployee) },
            leadingContent = { EmployeePhoto(toEmployee) },
            supportingContent = warningMessage?.let { { WarningMessageText(it) } },
            trailingContent = { Status(status = toEmployee.status) },
            values = segmentedListPaddingValue,
        )
    }
}
