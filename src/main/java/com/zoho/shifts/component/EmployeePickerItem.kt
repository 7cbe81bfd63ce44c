/*
 * Draws one tappable employee row in a segmented list. The row shows the employee's name, an
 * optional profile image on the left and a radio mark on the right. The caller owns the selection:
 * it passes isSelected and handles the change in onSelect. The row's shape comes from
 * customSegmentedShape, given the row's segmentIndex within segmentCount.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zoho.shifts.model.Employee
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

/**
 * When selectable is false the row is disabled and onSelect does not fire; a selected name is
 * drawn in an emphasized body style.
 */
@Composable
fun EmployeePickerItem(
    employee: Employee,
    isSelected: Boolean,
    segmentIndex: Int,
    segmentCount: Int,
    onSelect: () -> Unit,
    showProfileImage: Boolean = true,
    supportingContent: @Composable (() -> Unit)? = null,
    selectable: Boolean = true
) {
    // IntrinsicSize.Max gives the row a fixed height, so the fillMaxHeight boxes below can stretch
    // to it and keep the image and radio vertically centred; SegmentedGap leaves a gap under each
    // row.
    SegmentedListItem(
        onClick = onSelect,
        enabled = selectable,
        shapes = customSegmentedShape(segmentIndex, segmentCount),
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .padding(bottom = ListItemDefaults.SegmentedGap),
        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        contentPadding = segmentedListPaddingValue,
        content = {
            Text(
                employee.employee,
                color = MaterialTheme.colorScheme.onSurface,
                style = if (isSelected) MaterialTheme.typography.bodyLarge.emphasized() else MaterialTheme.typography.bodyLarge
            )
        },
        leadingContent = if (showProfileImage) {
            {
                Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                    ProfileImage(employee.photo_url, employee.employee, 32)
                }
            }
        } else {
            // With no leading content the name starts right at the content padding.
            null
        },
        trailingContent = {
            Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                // The radio receives only isSelected and no click handler, so taps are handled by
                // the whole row's onSelect.
                RadioButton(isSelected)
            }
        },
        supportingContent = supportingContent
    )
}
