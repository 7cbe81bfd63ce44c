/*
 * Shows a bottom sheet that loads the employees eligible for one open shift, lets the user pick
 * any of them, and posts the picked ids to assign the shift. The composable holds all state in
 * remembered MutableState values and hands those same objects to the two private functions, which
 * run network calls in the composable's coroutine scope and write results back. isLoading is
 * shared by the load and the assign call, and sheetErrorMessage receives the message from either
 * failure. A successful assign closes the sheet, shows the server's message as a toast and pops
 * the navigation back stack.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.squareup.moshi.Types
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheet
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.LoadingIndicator
import com.zoho.shifts.component.MultiSelectPickerValues
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.onUpdate
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.EmployeeOption
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.OpenShiftAssignPost
import com.zoho.shifts.screen.NavControllerDelegate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

@Composable
fun AssignOpenShiftSheet(shiftId: String, onDismiss: () -> Unit) {
    // Set by both the initial load and the assign call. Its pairing with whether eligibleEmployees
    // is still null decides between a full spinner and an overlay.
    val isLoading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val sheetErrorMessage = remember { mutableStateOf<String?>(null) }
    // Stays null until the load succeeds, so null means "not loaded yet" or "load failed".
    val eligibleEmployees = remember { mutableStateOf<List<EmployeeOption>?>(null) }
    val selectedEmployeesList = remember { mutableStateOf<List<EmployeeOption>>(emptyList()) }

    // The Unit key runs this effect once when the sheet first enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        fetchOpenShiftEligibleEmployees(scope, isLoading, shiftId, eligibleEmployees, sheetErrorMessage)
    }

    BottomSheet(
        visible = true,
        title = stringResource(R.string.select_employees),
        onDismiss = onDismiss,
        primaryButtonText = stringResource(R.string.assign),
        onPrimaryClick = { assignEmployees(isLoading, scope, sheetErrorMessage, selectedEmployeesList, shiftId, onDismiss) },
        scrollable = false,
    ) {
        val errorMessage = sheetErrorMessage.value
        if (!errorMessage.isNullOrEmpty()) {
            ActionErrorMessage(errorMessage)
        }
        when {
            // Only the first load shows a bare spinner. Later busy states, such as an assign with
            // the list already loaded, take the overlay branch so the list stays visible. If the
            // load fails, isLoading is false and the picker branch runs with a null list.
            isLoading.value && eligibleEmployees.value == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxHeight(0.75f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            }
            else -> {
                ViewWithLoadingOverlay(
                    modifier = Modifier
                        .fillMaxHeight(0.75f)
                        .background(MaterialTheme.colorScheme.surfaceContainerLow),
                    isLoading = isLoading.value && eligibleEmployees.value != null,
                ) {
                    // Tapping an employee adds or removes them; select-all toggles between every
                    // eligible employee and none.
                    MultiSelectPickerValues(
                        list = eligibleEmployees.value,
                        canShowSearch = true,
                        selectedId = selectedEmployeesList.value,
                        onClick = { item: EmployeeOption ->
                            val selected = selectedEmployeesList.value
                            selectedEmployeesList.value = if (selected.any { it.id == item.id }) selected.filter { it.id != item.id } else selected + item
                        },
                        canShowSelectAll = true,
                        onClickSelecteAll = {
                            val all = eligibleEmployees.value.orEmpty()
                            selectedEmployeesList.value = if (selectedEmployeesList.value.size == all.size) emptyList() else all
                        },
                        getLabel = { item: EmployeeOption -> item.employee },
                        filterOption = { item: EmployeeOption, query: String -> item.employee.contains(query, ignoreCase = true) }
                    )
                }
            }
        }
    }
}

/**
 * Starts the load in the given scope and returns at once, so callers see the result only through
 * the state objects.
 */
private fun fetchOpenShiftEligibleEmployees(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    shiftId: String,
    eligibleEmployees: MutableState<List<EmployeeOption>?>,
    sheetErrorMessage: MutableState<String?>
) {
    scope.launch(Dispatchers.Main) {
        try {
            // Builds the generic List<EmployeeOption> type at runtime for the JSON parser, which
            // cannot read the element type from a reified class alone.
            val type = Types.newParameterizedType(List::class.java, EmployeeOption::class.java)
            isLoading.value = true
            val requestData = RequestData(path = "openshifts/$shiftId/eligible")
            // If this call throws, the assignment is skipped and the list keeps its previous
            // value.
            eligibleEmployees.value = NetworkManager.make<List<EmployeeOption>>(requestData, type)
            isLoading.value = false
        } catch (e: Exception) {
            isLoading.value = false
            // The error is shown above the picker, and the sheet stays open.
            sheetErrorMessage.value = ErrorManager.exceptionMessage(e)
        }
    }
}

/**
 * Only ids go into the request body; the other employee fields are dropped.
 */
private fun List<EmployeeOption>.getEmployeesId(): List<String> = this.map { it.id }

private fun assignEmployees(
    isLoading: MutableState<Boolean>,
    scope: CoroutineScope,
    sheetErrorMessage: MutableState<String?>,
    selectedEmployeesList: MutableState<List<EmployeeOption>>,
    shiftId: String,
    onDismiss: () -> Unit
) {
    // Ignores taps while any request from this sheet is running, including the initial load, so
    // one tap cannot start overlapping submissions.
    if (isLoading.value)
        return

    scope.launch(Dispatchers.Main) {
        try {
            isLoading.value = true
            // Clears an earlier load or assign error before retrying, so a stale message does not
            // stay beside a new attempt.
            sheetErrorMessage.value = null
            val body = MoshiUtil.toJson(
                OpenShiftAssignPost::class.java,
                OpenShiftAssignPost(selectedEmployeesList.value.getEmployeesId())
            ).toRequestBody()
            val requestData = RequestData(method = HttpMethod.POST, path = "openshifts/$shiftId/assign", body = body)
            val message = NetworkManager.make<Message>(requestData, Message::class.java)
            isLoading.value = false
            // Runs only after the server replies without throwing. The toast text comes from that
            // reply, and the back-stack pop is skipped when navController is null.
            onDismiss()
            ToastManager.show(message.message)
            NavControllerDelegate.navController?.popBackStack()
        } catch (e: Exception) {
            // On failure the sheet stays open with the selection intact, so the user can retry
            // with the same picks.
            isLoading.value = false
            sheetErrorMessage.value = ErrorManager.exceptionMessage(e)
        }
    }
}
