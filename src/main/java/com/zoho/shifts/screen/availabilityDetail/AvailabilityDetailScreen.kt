/*
 * Shows the availability entries for one selected date in a pull-to-refresh list. Each row opens
 * the edit route and has a delete icon. The screen reads values held by
 * AvailabilityDetailViewModel: loading, refreshing, error, the fetched detail, the entry marked
 * for deletion and the alert flag. It writes back to that model from the refresh gesture, the row
 * delete icons and the action sheet buttons. Tapping a delete icon stores that entry in the model
 * and raises the alert flag; which sheet then appears depends on whether the stored entry has a
 * recurring_id. getRepeatValue and its two private helpers build the recurrence summary shown
 * under recurring rows from the entry's frequency, interval, end rule and week days.
 */
package com.zoho.shifts.screen.availabilityDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.ActionSheet
import com.zoho.shifts.component.BottomSheetButton
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.NavigationBarAddButton
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.textForStatus
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.model.Availability
import com.zoho.shifts.model.EditAvailabilityRoute
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.colorForStatus
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.DateTimeUtil

import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The default model comes from viewModel with a factory lambda, so selectedDateTime seeds the
 * model only when it is first created for the current ViewModelStoreOwner; later calls reuse that
 * instance even if a different string is passed.
 */
@Composable
fun AvailabilityDetailScreen(
    selectedDateTime: String,
    model: AvailabilityDetailViewModel =
        viewModel {
            AvailabilityDetailViewModel(selectedDateTime)
        },
) {
    // Keyed on Unit, this fetch runs once when the screen enters composition and is not repeated
    // on recomposition; refresh and error retry call fetchAvailability directly instead.
    LaunchedEffect(key1 = Unit) {
        model.fetchAvailability()
    }

    // availabilityList stays null until the model holds a detail, and in that case the content
    // branch below renders nothing apart from the loading overlay.
    val availabilityDetail = model.availabilityDetail.value
    val availabilityList = availabilityDetail?.availability

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    NavigationBarTitle(DateTimeUtil.formatDate(model.avaliablityDate))
                },
                navigationIcon = {
                    NavigationBarBackButton { NavControllerDelegate.navController?.popBackStack() }
                },
                actions = {
                    NavigationBarAddButton {
                        // The add action passes null as the existing entry and only the screen's
                        // date as an ISO offset string, so the edit route opens for a new entry;
                        // if avaliablityDate is null the route's date is null too.
                        val navController = NavControllerDelegate.navController
                        val dateTime = model.avaliablityDate?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                        navController?.navigate(EditAvailabilityRoute(null, dateTime))
                    }
                },
            )
        },
    ) { padding ->
        PullToRefresh(
            isRefreshing = model.isRefreshing.value,
            onRefresh = {
                model.isRefreshing.value = true
                model.fetchAvailability()
            },
            modifier = Modifier.background(MaterialTheme.colorScheme.surface).padding(paddingValues = padding),
        ) {
            // The overlay is hidden while isRefreshing is true, so a pull shows only the pull
            // indicator; a load not started by a pull, with isLoading true and isRefreshing false,
            // shows the full overlay instead.
            ViewWithLoadingOverlay(
                modifier = Modifier,
                isLoading = (model.isLoading.value && !model.isRefreshing.value),
            ) {
                // A non-null error message takes precedence over the list. Retry calls
                // fetchAvailability without setting isRefreshing, so any progress it reports
                // appears through the overlay rather than the pull indicator.
                model.errorMessage.value?.let { errorMessage ->
                    ErrorScreen(errorMessage) {
                        model.fetchAvailability()
                    }
                } ?: run {
                    availabilityList?.let {
                        // An empty list renders nothing here: no empty-state text and no action
                        // sheet.
                        if (availabilityList.isNotEmpty()) {
                            // The column scrolls on its own, and the bottom padding plus the
                            // trailing 24dp spacer leave room after the last row.
                            Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(bottom = 20.dp)) {
                                availabilityList.forEach { availability ->
                                    AvailabilityDetailRowItem(availability = availability) {
                                        // The entry is stored before the flag is raised because
                                        // the sheet choice below reads availabilityToDelete in the
                                        // same recomposition that shows the sheet.
                                        model.availabilityToDelete = availability
                                        model.showDeleteAlert.value = true
                                    }
                                }
                                Spacer(modifier = Modifier.size(24.dp))
                            }

                            // Recurring availabilities can be deleted for this occurrence only or for all following ones
                            if (model.availabilityToDelete?.recurring_id == null) {
                                // Before any tap, availabilityToDelete is null and so is its
                                // recurring_id, so this single-entry sheet is the one composed,
                                // hidden, until the first tap. Its delete button passes no entry
                                // to delete(), so the model works only from what it already holds,
                                // such as the entry stored on tap.
                                val buttons =
                                    listOf(
                                        BottomSheetButton(
                                            text = ContextManager.getString(R.string.delete),
                                            type = ButtonType.Outlined,
                                            onClick = {
                                                model.delete()
                                            },
                                            contentColor = MaterialTheme.colorScheme.error,
                                        ),
                                        BottomSheetButton(
                                            text = ContextManager.getString(R.string.cancel),
                                            type = ButtonType.Outlined,
                                            onClick = {},
                                        ),
                                    )

                                // Visibility follows showDeleteAlert; onDismiss only clears that
                                // flag and leaves availabilityToDelete pointing at the last tapped
                                // entry.
                                ActionSheet(
                                    isVisible = model.showDeleteAlert.value,
                                    data = buttons,
                                    onDismiss = {
                                        model.showDeleteAlert.value = false
                                    },
                                    title = stringResource(id = R.string.availability_delete_confirmation),
                                )
                            } else {
                                // For a recurring entry, "apply to this" calls delete() with its
                                // defaults, while "this and following" passes isAllRecurrence =
                                // true; both use the error colour so they stand apart from cancel.
                                val buttons =
                                    listOf(
                                        BottomSheetButton(
                                            text = ContextManager.getString(R.string.apply_to_this),
                                            type = ButtonType.Outlined,
                                            onClick = {
                                                model.delete()
                                            },
                                            contentColor = MaterialTheme.colorScheme.error,
                                        ),
                                        BottomSheetButton(
                                            text = ContextManager.getString(R.string.apply_to_this_and_following),
                                            type = ButtonType.Outlined,
                                            onClick = {
                                                model.delete(isAllRecurrence = true)
                                            },
                                            contentColor = MaterialTheme.colorScheme.error,
                                        ),
                                        BottomSheetButton(
                                            text = ContextManager.getString(R.string.cancel),
                                            type = ButtonType.Outlined,
                                            onClick = {},
                                        ),
                                    )

                                // Unlike the single-entry sheet, this one adds a description line
                                // under the title.
                                ActionSheet(
                                    isVisible = model.showDeleteAlert.value,
                                    data = buttons,
                                    onDismiss = {
                                        model.showDeleteAlert.value = false
                                    },
                                    title = stringResource(id = R.string.availability_repeat_delete_confirmation),
                                    description = stringResource(id = R.string.this_action_cannot_be_undone),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one entry in one of two ways: as two joined segments (summary, then notes) when notes is
 * non-null, or as a single rounded item otherwise. Tapping any segment serializes the whole
 * Availability to JSON with MoshiUtil and navigates to the edit route with a null date. Only the
 * trash icon calls onCLick, which the screen uses to start deletion.
 */
@Composable
fun AvailabilityDetailRowItem(
    availability: Availability,
    onCLick: () -> Unit,
) {
    // Any non-null notes, even empty text, selects the two-segment layout.
    if (availability.notes != null) {
        // segmentedShapes with index 0 of count 2 gives this item the top shape of a pair; the
        // notes item below uses index 1 so the two read as one card.
        SegmentedListItem(
            onClick = {
                NavControllerDelegate.navController?.navigate(EditAvailabilityRoute(MoshiUtil.toJson(Availability::class.java, availability), null))
            },
            shapes = ListItemDefaults.segmentedShapes(index = 0, count = 2),
            colors =
                ListItemDefaults.colors(
                    MaterialTheme.colorScheme.surfaceContainerLowest,
                ),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp),
            content = {
                val text = if (DateTimeUtil.isAllDay(availability.start_time, availability.end_time)) stringResource(R.string.all_day_event_short) else DateTimeUtil.formatShiftTime(availability.start_time, availability.end_time)
                Text(
                    text = text,
                    modifier = Modifier.padding(bottom = 2.dp),
                    style = MaterialTheme.typography.titleMedium.emphasized(),
                )
            },
            trailingContent = {
                Icon(
                    modifier =
                    Modifier
                        .clickable(onClick = onCLick)
                        .padding(4.dp)
                        .size(20.dp),
                    painter = painterResource(R.drawable.delete),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
            supportingContent =
                if (availability.recurring_id != null) {
                    {
                        // Recurring entries show the repeat summary as supporting text; for weekly
                        // entries it spans two lines because getRepeatValue puts a newline before
                        // the day names.
                        Text(
                            getRepeatValue(availability),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else {
                    // Passing null rather than an empty lambda removes the supporting slot
                    // entirely for one-time entries.
                    null
                },
            overlineContent =
                {
                    Text(
                        textForStatus(availability.preference),
                        style = MaterialTheme.typography.bodyMedium,
                        color =
                            colorForStatus(
                                status = availability.preference,
                            ).second,
                        modifier = Modifier.padding(bottom = 2.dp),
                    )
                },
        )

        // This 2dp gap keeps the two segments visibly apart while their shapes join them into one
        // card.
        Spacer(modifier = Modifier.height(2.dp))

        // Only horizontal padding here, with no top padding, so this segment sits directly under
        // the first one and its spacer.
        SegmentedListItem(
            onClick = {
                NavControllerDelegate.navController?.navigate(EditAvailabilityRoute(MoshiUtil.toJson(Availability::class.java, availability), null))
            },
            shapes = ListItemDefaults.segmentedShapes(index = 1, count = 2),
            colors =
                ListItemDefaults.colors(
                    MaterialTheme.colorScheme.surfaceContainerLowest,
                ),
            modifier = Modifier.padding(horizontal = 16.dp),
            content = {
                Column {
                    // The label and the note text stack in a column so the note wraps beneath its
                    // label.
                    Text(
                        stringResource(R.string.notes),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(
                        text = availability.notes,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            },
        )
    } else {
        // Entries without notes use one item with fixed 16dp rounded corners and the same 20dp top
        // spacing as the first segment of the paired layout.
        ListItem(
            onClick = {
                NavControllerDelegate.navController?.navigate(EditAvailabilityRoute(MoshiUtil.toJson(Availability::class.java, availability), null))
            },
            shapes = ListItemDefaults.shapes(shape = RoundedCornerShape(16.dp)),
            colors =
                ListItemDefaults.colors(
                    MaterialTheme.colorScheme.surfaceContainerLowest,
                ),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp),
            content = {
                val text = if (DateTimeUtil.isAllDay(availability.start_time, availability.end_time)) stringResource(R.string.all_day_event_short) else DateTimeUtil.formatShiftTime(availability.start_time, availability.end_time)

                Text(
                    text = text,
                    style = MaterialTheme.typography.titleMedium.emphasized(),
                )
            },
            trailingContent = {
                Icon(
                    modifier =
                    Modifier
                        .clickable(onClick = onCLick)
                        .padding(4.dp)
                        .size(20.dp),
                    painter = painterResource(R.drawable.delete),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
            supportingContent =
                if (availability.recurring_id != null) {
                    {
                        Text(
                            getRepeatValue(availability),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else {
                    null
                },
            overlineContent =
                {
                    Text(
                        textForStatus(availability.preference),
                        style = MaterialTheme.typography.bodyMedium,
                        color =
                            colorForStatus(
                                status = availability.preference,
                            ).second,
                    )
                },
        )
    }
}

/**
 * Any frequency other than exactly "weekly" falls to the day-interval string. For a weekly entry
 * ending on a date, the result is the interval text, " . ", the until text, a newline, then the
 * day names; non-weekly entries get no day line.
 */
fun getRepeatValue(availability: Availability): String {
    return if (availability.recurring_frequency == "weekly") {
        ContextManager.getString(R.string.repeat_week_with_interval, availability.recurring_interval.toString()) + " . " + getDateOrOccurence(availability) + "\n" + getDayValue(availability)
    } else {
        ContextManager.getString(R.string.repeat_day_with_interval, availability.recurring_interval.toString()) + " . " + getDateOrOccurence(availability)
    }
}

/**
 * Walks DateTimeUtil.daysOfWeek() in that list's order and keeps each day whose number, via
 * mapDayOfWeekToNumber, appears in recurring_week_days. The output therefore follows that list's
 * order, not the stored order, and a duplicated number adds nothing. Names use the full form in
 * the default locale, joined by spaces; for example, numbers for Monday and Wednesday give "Monday
 * Wednesday" in English. A null list returns early with "", and an empty list also yields "".
 */
private fun getDayValue(availability: Availability): String {
    val days = availability.recurring_week_days ?: return ""
    return DateTimeUtil
        .daysOfWeek()
        .filter {
            days.contains(DateTimeUtil.mapDayOfWeekToNumber(it))
        }
        .joinToString(" ") { it.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault()) }
}

/**
 * The end date is used only when is_end_on_date is exactly true and recurring_end_date is present;
 * a false or null flag, or a missing date, falls back to the occurrence count.
 */
private fun getDateOrOccurence(availability: Availability): String {
    return if (availability.is_end_on_date == true && availability.recurring_end_date != null) {
        // The stored end date is first turned into a local date by DateTimeUtil.localDate and then
        // formatted the same way as the screen title.
        ContextManager.getString(R.string.repeat_until, DateTimeUtil.formatDate(DateTimeUtil.localDate(availability.recurring_end_date)))
    } else {
        ContextManager.getString(R.string.repeat_occurrences, availability.recurring_max_occurence.toString())
    }
}
