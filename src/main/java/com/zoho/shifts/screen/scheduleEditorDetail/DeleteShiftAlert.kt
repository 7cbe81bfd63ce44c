/*
 * Shows a confirmation dialog for deleting a shift, with an optional "send notification" checkbox
 * and message field. DeleteShiftAlert owns the checkbox and message state and passes it to
 * DeleteShiftAlertContent, which only renders it and reports edits back through callbacks. The
 * inputs are reset whenever `show` changes. Pressing Delete calls onCancel first, then onDelete
 * with the notify flag and message.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.CheckBox

@Composable
fun DeleteShiftAlert(show: Boolean, canShowNotify: Boolean, onDelete: (Boolean, String) -> Unit, onCancel: () -> Unit) {
    // Starts checked, so onDelete receives true and an empty message even when canShowNotify hides
    // these inputs.
    var canSendNotification by remember { mutableStateOf(true) }
    var shiftDeleteMessage by remember { mutableStateOf("") }
    // Reset the dialog inputs whenever its visibility changes
    LaunchedEffect(show) {
        canSendNotification = true
        shiftDeleteMessage = ""
    }
    // The dialog is composed only while show is true; tapping outside or pressing back goes
    // through onDismissRequest to onCancel.
    if(show) {
        AlertDialog(
            title = { Text("Delete Shift") },
            text = { DeleteShiftAlertContent(
                canShowNotify = canShowNotify,
                sendNotification = canSendNotification,
                shiftDeleteMessage = shiftDeleteMessage,
                onChangeSendNotificaiton = {
                    canSendNotification = !canSendNotification
                },
                onChangeShiftDeleteMessage = { message ->
                    shiftDeleteMessage = message
                }
            ) },
            confirmButton = {
                TextButton(onClick = {
                    onCancel()
                    onDelete(canSendNotification, shiftDeleteMessage)
                }, content = { Text("Delete") })
            },
            dismissButton = { TextButton(onClick = onCancel, content = { Text("Cancel") }) },
            onDismissRequest = onCancel
        )
    }
}

/**
 * Stateless: it displays the values it is given and reports changes only through the two
 * callbacks, so the caller must store and pass them back.
 */
@Composable
fun DeleteShiftAlertContent(
    canShowNotify: Boolean,
    sendNotification: Boolean,
    shiftDeleteMessage: String,
    onChangeSendNotificaiton: () -> Unit,
    onChangeShiftDeleteMessage: (String) -> Unit,
){
    Column {
        Text(text = stringResource(R.string.this_action_cannot_be_undone))
        if(canShowNotify) {
            // The whole row is the click target, so tapping the label or checkbox flips the value
            // held by the caller.
            Row(modifier = Modifier.fillMaxWidth()
                .clickable(onClick = onChangeSendNotificaiton)
                .padding(vertical = 20.dp),
                verticalAlignment = Alignment.Top
            ) {
                CheckBox(checked = sendNotification)
                Spacer(modifier = Modifier.size(8.dp))
                Text(stringResource(R.string.send_notification))
            }
            // heightIn caps the field at 150dp so a long message cannot push the dialog buttons
            // out of view.
            OutlinedTextField(
                value = shiftDeleteMessage,
                onValueChange = onChangeShiftDeleteMessage,
                modifier = Modifier.fillMaxWidth().heightIn(max = 150.dp),
                label = { Text("Message") }
            )
        }
    }
}
