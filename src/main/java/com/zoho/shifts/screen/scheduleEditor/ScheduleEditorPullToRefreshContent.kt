/*
 * Draws the schedule editor's body inside a pull-to-refresh container: a week calendar, an
 * optional filter bar, then an error screen, one of two empty screens or a lazy list of sections,
 * and finally a publish action sheet. The lists and flags that choose the content are fixed
 * constructor values, while selections, toggles, loading flags and scroll state are read live from
 * the view model's state holders, so changing those recomposes the readers. Every user action goes
 * back to the view model: refresh and retry set a flag and call fetchData, and date picks, filter
 * changes, accordion toggles and publish choices call its handlers or flip its state.
 */
package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.Accordion
import com.zoho.shifts.component.ActionSheet
import com.zoho.shifts.component.BottomSheetButton
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WeekRowCalendar
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.teamSchedule.ShiftFilter
import com.zoho.shifts.screen.teamSchedule.ShiftRowItem
import com.zoho.shifts.screen.teamSchedule.TimeoffRowItem
import com.zoho.shifts.util.SupportedFeaturesUtil

//Pull-to-refresh content of the schedule editor screen
class ScheduleEditorPullToRefreshContent(
    private val scheduleEditorViewModel: ScheduleEditorViewModel,
    private val canShowFilter: Boolean,
    private val errorMessage: String?,
    private val isAllEmpty: Boolean,
    private val daynotes: List<DayNote>,
    private val openShifts: List<Shift>,
    private val timeoff: List<TimeOffModel>,
    private val assignedShifts: List<Shift>,
) {

    /**
     * Lets an instance be called like a composable function; paddingValues is applied only to the
     * pull-to-refresh container, so everything inside is inset by it.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // onRefresh turns isRefreshing on before fetchData so the indicator shows at once; nothing
        // in this code sets it back to false.
        PullToRefresh(
            isRefreshing = scheduleEditorViewModel.isRefreshing.value,
            onRefresh = {
                scheduleEditorViewModel.isRefreshing.value = true
                scheduleEditorViewModel.fetchData()
            }, modifier = Modifier.padding(paddingValues)
        ) {
            // While isRefreshing is true the overlay stays hidden even if isLoading is also true,
            // so a pull shows only the refresh indicator; a retry sets only isLoading and so does
            // show the overlay.
            ViewWithLoadingOverlay(modifier = Modifier, isLoading = scheduleEditorViewModel.isLoading.value && !scheduleEditorViewModel.isRefreshing.value) {
                ScheduleEditorBodyContent(scheduleEditorViewModel)
            }
        }
    }

    /**
     * Children stack top to bottom: calendar, filter, the chosen content, then the action sheet.
     */
    @Composable
    private fun ScheduleEditorBodyContent(scheduleEditorViewModel: ScheduleEditorViewModel) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The calendar shows selectedDate.value and hands each picked date to
            // handleOnSelectDate.
            WeekRowCalendar(
                selectedDate = scheduleEditorViewModel.selectedDate.value,
                onSelectDate = { zonedDateTime -> scheduleEditorViewModel.handleOnSelectDate(zonedDateTime) }
            )

            //Filter functionality
            if (canShowFilter) {
                // Current selections and option lists come from the view model; onFilter forwards
                // all four chosen values in one call, and employeeOptions passes null while
                // employeeOptions.value is null.
                ShiftFilter(
                    key = scheduleEditorViewModel.scrollTrigger.value,
                    selectedSchedule = scheduleEditorViewModel.selectedSchedule.value,
                    selectedPositons = scheduleEditorViewModel.selectedPositions.value,
                    selectedJobsite = scheduleEditorViewModel.selectedJobsite.value,
                    selectedEmployee = scheduleEditorViewModel.selectedEmployee.value,
                    schedules = scheduleEditorViewModel.schedules,
                    positionOptions = scheduleEditorViewModel.positionOptions,
                    jobsiteOptions = scheduleEditorViewModel.jobsiteOptions,
                    employeeOptions = scheduleEditorViewModel.employeeOptions.value?.employees,
                    onFilter = { schedule, positions, selectedJobsite, selectedEmployee ->
                        scheduleEditorViewModel.handleOnFilterChange(
                            schedule,
                            positions,
                            selectedJobsite,
                            selectedEmployee
                        )
                    }
                )
            }
            // Branches are tried in order, so an error message wins even when every list is empty;
            // for example errorMessage null, isAllEmpty true and isFiltered() false gives the
            // schedule icon with the empty-list text, while the same with isFiltered() true gives
            // the no-results text.
            if (errorMessage != null) ErrorScreen(
                errorMessage,
                onRetry = {
                    scheduleEditorViewModel.isLoading.value = true
                    scheduleEditorViewModel.fetchData()
                }
            )
            else if (isAllEmpty && !scheduleEditorViewModel.isFiltered()) EmptyScreen(
                icon = painterResource(id = R.drawable.schedule),
                text = stringResource(id = R.string.shift_empty_list)
            )
            else if (isAllEmpty && scheduleEditorViewModel.isFiltered()) EmptyScreen(
                icon = painterResource(id = R.drawable.no_data),
                text = stringResource(R.string.no_results_match)
            )
            else {
                // Scroll position lives in the view model's lazyListState rather than local state,
                // and the 20.dp bottom padding keeps the last row clear of the bottom edge.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    state = scheduleEditorViewModel.lazyListState.value,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    contentPadding = PaddingValues(bottom = 20.dp),
                ) {
                    // The section lists come from the constructor, not the view model, so new data
                    // appears only when a new instance is built with them.
                    bodyItems(
                        daynotes,
                        openShifts,
                        timeoff,
                        assignedShifts,
                        scheduleEditorViewModel,
                        this@Column
                    )
                }
            }
            // Each button calls publishShift with its own mode string, and dismissing only clears
            // showPublishShiftAlert; the title inserts the unpublished count as text, e.g. three
            // unpublished shifts put "3" into the publish_shift_with_count string.
            ActionSheet(
                isVisible = scheduleEditorViewModel.showPublishShiftAlert.value,
                data = listOf(
                    BottomSheetButton(
                        text = stringResource(R.string.publish_notify_changes),
                        onClick = {
                            scheduleEditorViewModel.publishShift("changes")
                        }
                    ),
                    BottomSheetButton(
                        text = stringResource(R.string.publish_notify_all),
                        onClick = {
                            scheduleEditorViewModel.publishShift("all")
                        }
                    ),
                    BottomSheetButton(
                        text = stringResource(R.string.publish_notify_none),
                        onClick = {
                            scheduleEditorViewModel.publishShift("none")
                        }
                    )
                ),
                onDismiss = {
                    scheduleEditorViewModel.showPublishShiftAlert.value = false
                },
                title = stringResource(R.string.publish_shift_with_count, scheduleEditorViewModel.getunPublishedShifts().size.toString())
            )
        }
    }

    /**
     * Sections appear in this order: day notes, open shifts, time off, assigned shifts. Each
     * section is skipped when its list is empty. Open shifts and time off sit under an accordion
     * header that shows the count and folds their rows (the rows keep their list slots and only
     * animate in and out); assigned shifts have no header.
     */
    private fun LazyListScope.bodyItems(
        daynotes: List<DayNote>,
        openShifts: List<Shift>,
        timeoff: List<TimeOffModel>,
        assignedShifts: List<Shift>,
        scheduleEditorViewModel: ScheduleEditorViewModel,
        @Suppress("UNUSED_PARAMETER") columnScope: ColumnScope,
    ) {
        // Day notes get a plain divider label instead of an accordion, so their rows can't be
        // folded.
        if (daynotes.isNotEmpty()) {
            item {
                // The 12.dp top padding on each section header separates it from the section
                // above.
                Box(modifier = Modifier.padding(top = 12.dp)) {
                    CommonListDivider(stringResource(R.string.daynotes))
                }
            }
            // Each row receives its zero-based index and the section size so it knows where it
            // sits in the group.
            itemsIndexed(daynotes) { index, daynote ->
                DayNotesRow(daynote, index, daynotes.size)
            }
        }
        // Open shifts also need supportsOpenShift(); when that returns false the whole section is
        // skipped even if openShifts has entries.
        if (SupportedFeaturesUtil.supportsOpenShift() && openShifts.isNotEmpty()) {
            item {
                Box(modifier = Modifier.padding(top = 12.dp)) {
                    // Arguments are the label, the count shown in the header, a toggle that flips
                    // showOpenShifts, and the current expanded value.
                    Accordion(
                        stringResource(R.string.open_shifts),
                        openShifts.size,
                        { scheduleEditorViewModel.showOpenShifts.value = !scheduleEditorViewModel.showOpenShifts.value },
                        scheduleEditorViewModel.showOpenShifts.value,
                    )
                }
            }
            // Rows have no key, so Compose tracks them by position, unlike assigned shifts.
            itemsIndexed(openShifts) { index, shift ->
                AnimatedVisibility(
                    visible = scheduleEditorViewModel.showOpenShifts.value,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    // Indices here start at 0 with the plain list size, e.g. three open shifts
                    // give 0, 1 and 2 of 3, unlike time off, which shifts by one to leave room for
                    // its header.
                    OpenShiftRowItem(shift, index, openShifts.size)
                }
            }
        }

        if (timeoff.isNotEmpty()) {
            item {
                Box(modifier = Modifier.padding(top = 12.dp)) {
                    // Same accordion pattern as open shifts, driven by the separate showTimeoff
                    // flag, so each section folds on its own.
                    Accordion(
                        stringResource(R.string.timeoff),
                        timeoff.size,
                        { scheduleEditorViewModel.showTimeoff.value = !scheduleEditorViewModel.showTimeoff.value },
                        scheduleEditorViewModel.showTimeoff.value,
                    )
                }
            }
            // The header is the group's first segment, so the rows take positions 1 to size of a
            // group of size + 1.
            itemsIndexed(timeoff) { index, item ->
                AnimatedVisibility(
                    visible = scheduleEditorViewModel.showTimeoff.value,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    // With two time-off entries the rows get positions 1 and 2 of a group of 3;
                    // the selected date is passed along with each entry.
                    TimeoffRowItem(scheduleEditorViewModel.selectedDate.value, item, true, index + 1, timeoff.size + 1)
                }
            }
        }

        if (assignedShifts.isNotEmpty()) {
            // A bare spacer gives the same 12.dp gap the other sections get from their padded
            // headers.
            item { Spacer(modifier = Modifier.height(12.dp)) }
            // Rows are keyed by shift id so they keep their identity when the list changes; every
            // assigned shift needs a non-null id or the !! throws, and ids must be unique because
            // LazyColumn rejects duplicate keys.
            itemsIndexed(items = assignedShifts, key = { _, item: Shift -> item.id!! }) { index, shift ->
                ShiftRowItem(shift, true, null, index, assignedShifts.size)
            }
        }
    }
}
