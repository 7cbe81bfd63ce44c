/*
 * Shows a bottom sheet with a notes field prefilled from currentNotes. On save, it posts the text
 * as JSON and passes the notes from the returned timesheet to onSuccess. Loading and error flags
 * are remembered MutableStates that the overlay and error banner read. The save coroutine runs on
 * the Main dispatcher, so it can write those flags directly. When show is false nothing below the
 * early return is composed, so the remembered state is dropped and rebuilt from currentNotes each
 * time the sheet opens.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheet
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.Notes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

@Composable
fun AddNotesSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    currentNotes: String,
    employeeId: String? = null,
    onSuccess: (String) -> Unit
) {
    if (!show) return
    val isLoading = remember { mutableStateOf(false) }
    // TextRange with a single offset collapses the selection to a cursor; for "abc" that offset is
    // 3, so typing continues after the existing text.
    val notes = remember { mutableStateOf( TextFieldValue(currentNotes, TextRange(currentNotes.length))) }
    val scope = rememberCoroutineScope()
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val focusReq = remember { FocusRequester() }

    BottomSheet(
        visible = true,
        title = stringResource(R.string.time_entry_notes),
        onDismiss = remember(onDismiss) { { onDismiss() } },
        primaryButtonText = stringResource(R.string.save),
        onPrimaryClick = {
            scope.launch(Dispatchers.Main) {
                try {
                    isLoading.value = true

                    // A null employeeId targets the caller's own time clock at "timeclock/notes";
                    // an id such as "42" gives "timesheets/42/notes".
                    val data = RequestData(
                        method = HttpMethod.POST,
                        path = if (employeeId == null) "timeclock/notes" else "timesheets/$employeeId/notes",
                        body = MoshiUtil.toJson(Notes::class.java, Notes(notes.value.text)).toRequestBody()
                    )
                    // The response is parsed as a MyTimesheet, and only its notes are used
                    // afterwards.
                    val updated = NetworkManager.make(data, MyTimesheet::class.java)
                    // Loading is cleared before onSuccess, so the overlay is gone even if the
                    // callback hides the sheet.
                    isLoading.value = false
                    // A null notes value from the server is reported as an empty string.
                    onSuccess(updated.notes.orEmpty())
                    ToastManager.show(ContextManager.context.getString(R.string.notes_updated))
                } catch (e: Exception) {
                    isLoading.value = false
                    errorMessage.value = ErrorManager.exceptionMessage(e)
                }
            }
        }) {
        // With Unit as its key, this effect runs once each time the sheet content enters
        // composition. It focuses the field and resets the text to currentNotes with the cursor at
        // the end.
        LaunchedEffect(Unit){
            focusReq.requestFocus()
            notes.value = TextFieldValue(currentNotes, TextRange(currentNotes.length))
        }

        ViewWithLoadingOverlay(
            modifier = Modifier
                .fillMaxHeight(0.75f)
                .background(MaterialTheme.colorScheme.surfaceContainerLow),
            isLoading = isLoading.value
        ) {
            Column {
                // An empty error string shows no banner, just like null.
                errorMessage.value?.let { if (it.isNotEmpty()) ActionErrorMessage(it) }
                OutlinedTextField(
                    value = notes.value,
                    onValueChange = { notes.value = it },
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth()
                        .height(200.dp)
                        .focusRequester(focusReq),
                    placeholder = { Text(stringResource(R.string.time_entry_notes)) },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedBorderColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )
            }
        }

    }
}

@Composable
@PreviewLightDark
private fun AddNotesSheetPreview() {
    // The empty employeeId is not null, so a save from this preview would take the timesheets
    // path.
    AddNotesSheet(true,  {  }, "", "")  {  }
}
