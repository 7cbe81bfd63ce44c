/*
 * Lets the user pick one of their organizations from a searchable list in a bottom sheet and
 * switch to it. Remembered values hold the sheet's state: the loading flag and error message that
 * the switch sets, the search text that filters the list, and the chosen org id that the list
 * writes. Done launches selectOrg in a coroutine only when the choice differs from the current
 * organization, and shows any exception it throws above the list.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ErrorManager
import kotlinx.coroutines.launch

/**
 * The sheet that moves the user to another of their organizations: pick one (searchable) and
 * switch; selectOrg then loads that organization and starts the app again from login.
 */
@Composable
fun SwitchOrganizationSheet(show: Boolean, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val searchText = remember { mutableStateOf("") }
    val currentOrgId = AppDataManager.userData?.currentOrg?.org_id.orEmpty()
    // Keyed on show, so each opening starts from the current organization rather than a choice
    // left over from an earlier, cancelled opening.
    val selectedOrgId = remember(show) { mutableStateOf(currentOrgId) }
    val organizations = AppDataManager.userData?.user?.organizations.orEmpty()
    BottomSheet(
        visible = show,
        title = stringResource(R.string.switch_organization),
        onDismiss = onDismiss,
        primaryButtonText = stringResource(R.string.done),
        onPrimaryClick = {
            if (selectedOrgId.value == currentOrgId) {
                // Choosing the current organization again sends no request; the sheet just closes.
                onDismiss()
            } else {
                scope.launch {
                    try {
                        selectOrg(isLoading, errorMessage, onDismiss, selectedOrgId.value)
                    } catch (e: Exception) {
                        // Clears the overlay so the user can pick again and retry once the message
                        // shows.
                        isLoading.value = false
                        errorMessage.value = ErrorManager.exceptionMessage(e)
                    }
                }
            }
        },
    ) {
        ViewWithLoadingOverlay(modifier = Modifier, isLoading = isLoading.value) {
            Column(modifier = Modifier.padding(vertical = 12.dp)) {
                errorMessage.value?.let { ActionErrorMessage(it) }
                Searchbox(
                    searchText = searchText.value,
                    onValueChange = { searchText.value = it },
                    showClear = true,
                    onClear = { searchText.value = "" },
                )
                // Filtering is a case-insensitive substring match on the name, so an empty search
                // keeps every organization.
                OrganizationListContent(
                    filteredData = organizations.filter { it.name.contains(searchText.value, ignoreCase = true) },
                    selectedOrgId = selectedOrgId
                )
            }
        }
    }
}
