/*
 * Renders the actions for one shift in the schedule editor: first any error message from the view
 * model, then a row of buttons, each shown only if a permission check passes. Delete only sets the
 * view model's confirmation flag. Publish or unpublish calls the view model directly, and the
 * shift's published state decides which of the two appears.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.PermissionUtil

internal class ScheduleEditorShiftActionsContent(
    private val viewModel: ScheduleEditorShiftDetailViewModel,
    private val shift: Shift
) {
    @Composable
    operator fun invoke() {
        // Shown above the row only while the view model holds a non-null message.
        viewModel.actionErrorMessage.value?.also { ActionErrorMessage(it) }

        // Every visible button has weight 1f, so with both permissions granted the two buttons
        // split the width equally, less the 12dp gap.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (PermissionUtil.deleteShifts()) {
                WfmButton(
                    modifier = Modifier.weight(1f),
                    value = stringResource(R.string.delete),
                    type = ButtonType.Outlined,
                    contentColor = MaterialTheme.colorScheme.error,
                    onClick = { viewModel.shiftDeleteConfirmation.value = true }
                )
            }

            if (PermissionUtil.publishSchdeule()) {
                // A null is_published counts as unpublished, so Publish is offered.
                if (shift.is_published == true) {
                    WfmButton(
                        modifier = Modifier.weight(1f),
                        value = stringResource(R.string.unpublish),
                        onClick = { viewModel.unPublishShift() }
                    )
                } else {
                    WfmButton(
                        modifier = Modifier.weight(1f),
                        value = stringResource(R.string.publish),
                        onClick = { viewModel.publishShift() }
                    )
                }
            }
        }
    }
}
