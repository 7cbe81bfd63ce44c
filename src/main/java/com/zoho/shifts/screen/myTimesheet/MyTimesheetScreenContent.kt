/*
 * Renders one week of the user's timesheet: a week navigator on top, and below it an error view,
 * an empty-state view or a scrollable list of entries under a pinned total-hours header. Week
 * navigation, date-range picks and retry go to MyTimesheetViewModel, which also supplies the
 * loading flags, start date, loaded wrapper and scroll state, while the list and total arrive as
 * parameters.
 */
package com.zoho.shifts.screen.myTimesheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WeekRowNavigator
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.screen.ErrorScreen

@Composable
internal fun MyTimesheetScreenContent(
    myTimesheetsViewModel: MyTimesheetViewModel,
    errorMessage: String?,
    myTimesheet: List<MyTimesheet>,
    totalHours: Double,
) {
    // The overlay shows only for a load that is not a refresh, so an in-progress refresh leaves
    // the current content uncovered.
    ViewWithLoadingOverlay(
        modifier = Modifier,
        isLoading = myTimesheetsViewModel.isloading.value && !myTimesheetsViewModel.isRefreshing.value,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weight gives this column the height left in the outer column, so the list's
                // fillMaxSize below gets a bounded height.
                Column(modifier = Modifier.weight(1f)) {
                    // The navigator stays visible in every state below, so the user can change
                    // week even after an error or an empty result.
                    WeekRowNavigator(
                        startDate = myTimesheetsViewModel.startDate.value,
                        minusWeek = {
                            myTimesheetsViewModel.minusWeek()
                        },
                        plusWeek = {
                            myTimesheetsViewModel.plusWeek()
                        },
                        onSelectDateRange = {
                            myTimesheetsViewModel.onSelectDate(it)
                        },
                    )

                    // Branch order sets precedence: an error wins over any data, a null wrapper
                    // (nothing loaded yet) shows nothing, and an empty list shows the empty state.
                    if (errorMessage != null)
                        ErrorScreen(
                            message = errorMessage,
                            onRetry = {
                                myTimesheetsViewModel.fetchData()
                            },
                        )
                    else if (myTimesheetsViewModel.myTimesheetWrapper.value == null) {
                        // Data not loaded yet: nothing to show below the navigator
                    } else if (myTimesheet.isEmpty()) {
                        EmptyScreen(
                            icon = painterResource(R.drawable.timesheet),
                            text = stringResource(R.string.timesheets_empty_list),
                        )
                    } else {
                        Spacer(Modifier.size(16.dp))
                        // The scroll state lives in the view model, so the list keeps its position
                        // across recompositions of this screen.
                        LazyColumn(
                            state = myTimesheetsViewModel.lazyListState.value,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.dp),
                            contentPadding = PaddingValues(top = 0.dp, start = 0.dp, end = 0.dp, bottom = 24.dp),
                            verticalArrangement = Arrangement.spacedBy(ListItemDefaults.SegmentedGap),
                        ) {
                            if (myTimesheet.isNotEmpty() || totalHours > 0.0) {
                                // A sticky header stays pinned at the top while the rows scroll
                                // under it.
                                stickyHeader {
                                    MyTimesheetTotalHeader(totalHours)
                                }
                            }
                            // Keys must be unique within the list, and the !! throws if an item's
                            // id is null, so every entry needs a distinct non-null id.
                            itemsIndexed(
                                myTimesheet,
                                key = { _, item ->
                                    item.id!!.toString()
                                },
                            ) { index, item ->
                                MyTimesheetRowItem(item, index, myTimesheet.size)
                            }
                        }
                    }
                }
            }
        },
    )
}
