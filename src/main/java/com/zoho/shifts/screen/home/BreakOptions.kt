/*
 * Shows a bottom sheet for picking a break and turns the picked option into a JSON body for
 * starting it. BreakOptions keeps the selected index in state, and BreakAlertContent draws one
 * radio row per option and reports taps back to update that index. The Start button passes the
 * option at that index through getBreakPayload, then hands the resulting string to onTakeBreak.
 * Selection starts at the first row each time the sheet appears.
 */
package com.zoho.shifts.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheet
import com.zoho.shifts.component.RadioButton
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.model.ScheduleBreakPost
import com.zoho.shifts.model.UnSchdeuleBreakPost
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun BreakOptions(
    visible: Boolean,
    currentBreaks: List<TakeBreakOptions>?,
    onTakeBreak: (String) -> Unit,
    onRequestClose: () -> Unit
) {

    // Nothing is composed while the sheet is hidden, so the remembered selection below is dropped
    // and starts at 0 again on the next opening.
    if (visible) {
        val selectedTakeBreakOptionsIndex = remember {
            mutableStateOf(0)
        }

        // Start reads the selection at click time and expects currentBreaks to hold an entry at
        // that index, so an empty or null list leaves no option to send.
        BottomSheet(
            visible = visible,
            title = stringResource(R.string.choose_break),
            onDismiss = onRequestClose,
            onPrimaryClick = { onTakeBreak(getBreakPayload(currentBreaks?.get(selectedTakeBreakOptionsIndex.value))) },
            primaryButtonText = stringResource(R.string.start)
        ) {
            // Row taps only update the index here; nothing is sent until Start is pressed.
            BreakAlertContent(selectedTakeBreakOptionsIndex.value, currentBreaks) {
                selectedTakeBreakOptionsIndex.value = it
            }
        }
    }


}

// Scheduled breaks are posted by their index, unscheduled ones by their id.
fun getBreakPayload(selectedBreak: TakeBreakOptions?): String {
    // A null option goes to the else branch, which needs it to be non-null.
    return if (selectedBreak?.scheduledIndex != null) {
        MoshiUtil.toJson(ScheduleBreakPost::class.java, ScheduleBreakPost(break_index = selectedBreak.scheduledIndex.toInt()))
    } else {
        MoshiUtil.toJson(UnSchdeuleBreakPost::class.java, UnSchdeuleBreakPost(selectedBreak!!.id))
    }
}

@Composable
fun BreakAlertContent(
    selectedBreakIndex: Int,
    list: List<TakeBreakOptions>?,
    onSelect: (Int) -> Unit
) {

    // The list is limited to three quarters of the available height.
    Column(
        modifier = Modifier
            .fillMaxHeight(0.75f)
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(start = 16.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list draws no rows. A null isPaid gives an empty suffix, while true or false
        // gives the paid or unpaid word in parentheses.
        list?.forEachIndexed { index, option ->
            val paidStatus = option.isPaid?.let { isPaid ->
                val status = if (isPaid) stringResource(R.string.paid_adjective) else stringResource(R.string.unpaid_adjective)
                "($status)"
            } ?: ""

            // The row shape depends on the row's position among list.size rows, and the radio is
            // checked only for the row whose index matches selectedBreakIndex.
            SegmentedListItem(
                modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
                onClick = { onSelect(index) },
                shapes = customSegmentedShape(index = index, count = list.size),
                trailingContent = { RadioButton(selected = index == selectedBreakIndex) },
                supportingContent = option.duration_mins?.let {
                    {
                        val mins = stringResource(R.string.minutes_short)
                        // For a 15-minute break with a start time, the text reads "15 <min>
                        // (<formatted time>)"; without a start time it is just "15 <min>", and a
                        // null formatted time yields "()". Rows with no duration show no
                        // supporting line.
                        val breakTimeStringFormatted: String = option.start_time?.let {
                            val formattedStartTime = DateTimeUtil.formatBreakTime(it, option.duration_mins)
                            "(${formattedStartTime ?: ""})"
                        } ?: ""

                        Text(
                            text = "${option.duration_mins} $mins $breakTimeStringFormatted",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(top = 4.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                },
                colors = ListItemDefaults.segmentedColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                ),
                contentPadding = segmentedListPaddingValue,
                content = {
                    val optionName = (option.name ?: "") + " " + paidStatus
                    Text(text = optionName, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium.emphasized())
                }
            )
        }
    }
}
