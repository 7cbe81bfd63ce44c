/*
 * Lays out the actions for a time entry: an optional error message, then a row holding a Delete
 * button and, when the model allows it, an Approve or Unapprove button. Delete does not delete
 * anything itself. It only sets showAlertDialog to true, the flag that the confirm and cancel
 * buttons later clear.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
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
import com.zoho.shifts.model.MyTimesheet

@Composable
internal fun TimeEntryDetailActions(model: TimeEntryDetailViewModel, timesheet: MyTimesheet) {
    // The message is shown only when it is non-null; the elvis fallback just meets the non-null
    // parameter type, because the value is read a second time.
    if(model.actionErrorMessage.value!=null) ActionErrorMessage(model.actionErrorMessage.value ?: "")

    // IntrinsicSize.Max, together with fillMaxHeight on each button, makes the buttons as tall as
    // the tallest one, for example when one label wraps; weight(1f) splits the width equally.
    Row(modifier = Modifier.height(IntrinsicSize.Max), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        WfmButton(
            value = stringResource(id = R.string.delete),
            type = ButtonType.Outlined,
            contentColor = MaterialTheme.colorScheme.error,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            onClick = { model.showAlertDialog.value = true }
        )

        // The two ifs are nested, so the status check runs only when canShowApproveOrUnapprove
        // returns true; otherwise Delete alone fills the row.
        if(model.canShowApproveOrUnapprove())
        // Only status "pending" gets Approve; every other status value gets Unapprove.
        if(timesheet.status == "pending") {
            WfmButton(
                value = stringResource(id = R.string.approve),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                onClick = model::approve
            )
        } else {
            WfmButton(
                value = stringResource(id = R.string.unapprove),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                onClick = model::unApprove
            )
        }
    }
}
