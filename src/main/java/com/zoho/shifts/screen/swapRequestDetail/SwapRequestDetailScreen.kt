/*
 * Shows one swap request. The ViewModel is built from the request id, the swap is fetched once
 * when the screen enters the composition, and the loading overlay is driven by the ViewModel's
 * loading flag. Once a swap is present, a card shows its date, shift time range and employee.
 * Below the card, up to two error-coloured warnings come from each side's conflict data. A
 * stateless comment field composable is also declared here.
 */
package com.zoho.shifts.screen.swapRequestDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.material3.Card
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.zoho.shifts.R
import com.zoho.shifts.component.TopBar
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.RequestsUtil

/**
 * requestId must be non-null when the ViewModel is first created, because the factory
 * force-unwraps it. viewModel() reuses an existing instance for the same owner, so the factory
 * runs only once and a later requestId is ignored.
 */
@Composable
fun SwapRequestDetailScreen(
    requestId: String?, swapRequestDetailViewModel: SwapRequestDetailViewModel = viewModel(
        factory = viewModelFactory { initializer { SwapRequestDetailViewModel(requestId!!) } }
    )
) {
    // swap stays null until fetchSwap fills it in. Until then every value derived below is null
    // and the overlay's content draws nothing.
    val swap = swapRequestDetailViewModel.swap.value
    val employeeHasConflicts = swap?.emp_has_conflict
    val employeeConflicts = swap?.emp_conflicts
    val toEmployeeHasConflicts = swap?.to_emp_has_conflict
    val toEmployeeConflicts = swap?.to_emp_conflicts

    // Warnings are built separately for the requesting employee (emp_ fields) and the other
    // employee (to_emp_ fields), each from its own conflict flag and conflict list.
    val empWarningMsg = RequestsUtil.getWarningMessage(employeeHasConflicts, employeeConflicts)
    val toEmpWarningMsg = RequestsUtil.getWarningMessage(toEmployeeHasConflicts, toEmployeeConflicts)

    // Load the swap once when the screen enters the composition
    LaunchedEffect(Unit) {
        // The key is Unit, so recomposition never reruns the fetch, and a changed requestId does
        // not trigger a new one.
        swapRequestDetailViewModel.fetchSwap()
    }

    // The Scaffold padding is applied and then consumed, so imePadding adds only the keyboard
    // inset beyond what innerPadding already covers.
    Scaffold(topBar = { TopBar(title =  stringResource(R.string.swap_request_header)) }, content = { innerPadding ->
        ViewWithLoadingOverlay(isLoading = swapRequestDetailViewModel.isloading.value,
            content = {
                if (swap != null) {
                    Column {
                        Card {
                            Column {
                                // The headline joins the formatted date, a comma, and the
                                // start–end shift time. It wraps to at most two lines, then
                                // ellipsizes.
                                ListItem(headlineContent = {
                                    Text(
                                        text = DateTimeUtil.formatDate(swap.start_time) + ", " + DateTimeUtil.formatShiftTime(
                                            swap.start_time, swap.end_time
                                        ),
                                        style = MaterialTheme.typography.titleMedium,
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                        color = MaterialTheme.colorScheme.onSurface,
                                        modifier = Modifier.padding(bottom = 2.dp)
                                    )
                                }, supportingContent = {
                                    Text(
                                        text = swap.employee,
                                        style = MaterialTheme.typography.bodyMedium,
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        modifier = Modifier.padding(bottom = 2.dp)
                                    )
                                })
                            }
                        }
                        // isNullOrEmpty skips both a null and an empty message, so no blank error
                        // line is drawn.
                        if (!empWarningMsg.isNullOrEmpty()) {
                            Text(empWarningMsg, color = MaterialTheme.colorScheme.error)
                        }
                        if (!toEmpWarningMsg.isNullOrEmpty()) {
                            Text(toEmpWarningMsg, color = MaterialTheme.colorScheme.error)
                        }
                    }
                }
            }, modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding())
    })
}

/**
 * Stateless: the caller holds the text and gets each edit through onChange. The field is full
 * width and 80dp high, with transparent borders in both focused and unfocused states, so only the
 * text or placeholder shows.
 */
@Composable
fun CommentTextField(value: String, onChange: (String) -> Unit) {
    OutlinedTextField(value = value, onValueChange = onChange, placeholder = {
        Text(
            stringResource(R.string.tell_us_why), style = MaterialTheme.typography.bodyLarge
        )
    }, textStyle = MaterialTheme.typography.bodyMedium, modifier = Modifier
        .fillMaxWidth()
        .height(80.dp), colors = OutlinedTextFieldDefaults.colors(
        focusedBorderColor = Color.Transparent, unfocusedBorderColor = Color.Transparent
    )
    )
}
