/*
 * Renders a form for dropping one shift, backed by a DropViewModel built from the shiftDetail
 * string. The screen reads the model's shift, reason, loading flag, error message and alert fields
 * through their .value properties. The user types a reason into a comment field and presses one
 * button that calls sendRequest, and canApproveDrop decides which label and style that button
 * takes. When showSuccessAlert becomes true, a dialog shows alertMessage. Dismissing the dialog or
 * pressing its confirm button clears the flag and pops the navigation back stack.
 */
package com.zoho.shifts.screen.drop

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.PositionWithScheduleUsingAt
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.swapRequestDetail.CommentTextField
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * The default model comes from the viewModel factory lambda, so shiftDetail is used only when no
 * DropViewModel exists yet for the current owner. A later call with a different shiftDetail gets
 * the existing model back unchanged.
 */
@Composable
fun DropScreen(shiftDetail: String,model: DropViewModel = viewModel {
    DropViewModel(shiftDetail)
}
) {
    // The shift is read once per composition, and every part of the list item below uses this same
    // value.
    val shift = model.shift.value

    // The scaffold's inner padding is applied to the overlay and then consumed as window insets.
    // As a result, imePadding adds only the keyboard height that the scaffold padding does not
    // already cover, instead of counting the bottom inset twice.
    Scaffold(topBar = ComposableSingletonsDropScreen.lambda496203871,
        content = {
            ViewWithLoadingOverlay(
                modifier = Modifier
                    .padding(it)
                    .consumeWindowInsets(it)
                    .imePadding(),
                isLoading = model.isLoading.value,
                content = {
                    Column {
                        // The headline is formatDate(start_time) followed by ", " and
                        // formatShiftTime(start_time, end_time). A null position is passed on as
                        // an empty string. The trailing divider is a 4 dp bar with rounded
                        // corners, coloured by colorForShift(shift.color). IntrinsicSize.Max lets
                        // that bar stretch to the item's height.
                        SegmentedListItem(
                            modifier = Modifier.height(IntrinsicSize.Max),
                            colors = ListItemDefaults.colors(
                                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                            ),
                            values = segmentedListPaddingValue,
                            headlineContent = {
                                val shiftTime = DateTimeUtil.formatDate(shift.start_time) + ", " +
                                        DateTimeUtil.formatShiftTime(
                                            shift.start_time,
                                            shift.end_time
                                        )
                                Text(
                                    modifier = Modifier.padding(bottom = 2.dp),
                                    text = shiftTime,
                                    style = MaterialTheme.typography.titleMedium.emphasized(),
                                    color = MaterialTheme.colorScheme.onSurface
                                )

                            },
                            supportingContent = {
                                PositionWithScheduleUsingAt(
                                    shift.position ?: "",
                                    shift.schedule,
                                    shift.job_site  )
                            },
                            trailingContent = {
                                VerticalDivider(
                                    modifier = Modifier.clip(RoundedCornerShape(4.dp)),
                                    thickness = 4.dp,
                                    color = colorForShift(shift.color)
                                )
                            }
                        )
                        // The field is controlled: it shows model.reason and writes every edit
                        // straight back to it. The typed text therefore lives in the model, not in
                        // this composable.
                        CommentTextField(model.reason.value) { model.reason.value = it }

                        if (model.actionErrorMessage.value != null) {
                            // The null check above already guards this branch, so the empty-string
                            // fallback only satisfies the nullable type of the second read.
                            ActionErrorMessage(model.actionErrorMessage.value ?: "")
                        }
                        // Warn before an irreversible drop unless an error is already shown
                        if (!model.canApproveDrop() && model.actionErrorMessage.value == null) {
                            // The two confirmation strings are joined with a single space into one
                            // error-coloured line.
                            Text(
                                modifier = Modifier.padding(bottom = 12.dp),
                                text = stringResource(R.string.drop_shift_confirmation) + " " +
                                        stringResource(R.string.this_action_cannot_be_undone),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                        // Both branches call sendRequest, so only the label and look of the button
                        // differ. canApproveDrop is evaluated again here, separately from the
                        // warning check above.
                        if (model.canApproveDrop()) {
                            WfmButton(
                                modifier = Modifier.fillMaxWidth(),
                                value = stringResource(R.string.send),
                                onClick = { model.sendRequest() }
                            )
                        } else {
                            // When approval is not available, the button reads Drop. It is
                            // outlined and uses the error colour, which matches the warning text
                            // shown above it.
                            WfmButton(
                                modifier = Modifier.fillMaxWidth(),
                                value = stringResource(R.string.drop),
                                onClick = { model.sendRequest() },
                                contentColor = MaterialTheme.colorScheme.error,
                                type = ButtonType.Outlined
                            )
                        }
                    }
                    if (model.showSuccessAlert.value)
                        AlertDialog(onDismissRequest = {
                            model.showSuccessAlert.value = false
                            NavControllerDelegate.navController?.popBackStack()
                        }, confirmButton = {
                            TextButton(onClick = {
                                model.showSuccessAlert.value = false
                                NavControllerDelegate.navController?.popBackStack()
                            }, content = ComposableSingletonsDropScreen.lambda1427133394)
                        }, title = { Text(text = stringResource(R.string.success)) },
                            text = { Text(text = model.alertMessage.value) })
                })

        })
}
