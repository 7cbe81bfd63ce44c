/*
 * Shows the user's schedule in a scaffold whose top bar has a pill button that opens a Week/Month
 * dropdown, with the content wrapped in pull-to-refresh. Data is fetched again on every ON_START
 * with reset = false, and on each pull with the refresh flag raised first. MonthlySchedule fills
 * one fixed-height cell with day-note and shift cards, keeps only as many as fit, and adds a "+n"
 * box for the rest. The card builders and the fitting math share the two height constants below.
 */
package com.zoho.shifts.screen.mySchedule

import com.zoho.shifts.component.DropDown
import com.zoho.shifts.component.PillButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.ConfirmIndicator
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.model.Shift
import com.zoho.shifts.ui.theme.colorForShiftBackground
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import kotlin.math.max

/**
 * Height in dp of one shift or day-note card; MonthlySchedule divides the cell height by it to
 * count how many cards fit.
 */
private const val cardheight= 35
/**
 * Height in dp of the "+n" overflow box, which takes space only when some items are hidden.
 */
private const val moreCountHeight= 20

@Composable
fun MyScheduleScreen(
    dropDownTitle: @Composable () -> Unit,
    model:MyScheduleViewModel= viewModel()
){



    // Runs each time the screen reaches ON_START, including a return from the background, so data
    // is refreshed without a pull.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.fetchData(reset = false)
    }

    val groupedShiftAndDayNotes= model.groupedShiftAndDayNotes.value

    Scaffold (
        topBar = {
            TopAppBar(
                title = { dropDownTitle() },
                actions = {
                    PillButton(icon = painterResource(R.drawable.label_view), onClick = { model.showCalendarOptions.value = true })
                    DropDown(
                        isShow = model.showCalendarOptions.value,
                        data = model.calendarOptions,
                        selectedId = if (model.isWeekView.value) "Week" else "Month",
                        onDismiss = { model.showCalendarOptions.value = false }
                    )
                }
            )
        }
    ){innerPadding->
        PullToRefresh(
            isRefreshing = model.isRefreshing.value,
            onRefresh = {
                model.isRefreshing.value=true
                model.fetchData()
            },
                modifier = Modifier.padding(innerPadding)
        ){
            MyScheduleScreenContent(model = model, groupedShiftsAndDayNotes = groupedShiftAndDayNotes)
        }
    }
}

@Composable
fun MonthlySchedule(
    shifts: List<Shift>?,
    dayNotes: List<DayNote>?,
    height: Int
){

    // Day notes come before shifts; if only one list is non-null it is used alone, and if both are
    // null the list is empty.
    val shiftAndDayNotes: List<Any> =
        if(shifts!=null && dayNotes!=null) dayNotes+shifts
        else shifts ?: dayNotes ?: listOf()

    // Integer division, for example 100 / 35 = 2 cards; max keeps a negative height at 0, and any
    // height under 35 shows no cards, only the "+n" box.
    var maxCount= max(0,height/ cardheight)

    // When items are hidden and more than one card fits, drop one card if the cards plus the
    // overflow box would exceed the height. With height 80 and 5 items: 80 / 35 = 2, and 2 * 35 +
    // 20 = 90 > 80, so 1 card and "+4". With height 100: 90 <= 100, so 2 cards and "+3". With a
    // single slot, nothing is dropped.
    if(
        shiftAndDayNotes.size > maxCount
        && maxCount>1
        && (maxCount* cardheight + moreCountHeight)> height
    ) maxCount--

    val moreCount= shiftAndDayNotes.size-maxCount

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // An item that is neither a Shift nor a DayNote draws nothing but still uses a slot.
        shiftAndDayNotes.take(maxCount).forEach { shiftAndDayNote->
            when(shiftAndDayNote){
                is Shift -> ShiftBox(shift = shiftAndDayNote)
                is DayNote -> DayNoteBox()
            }
        }

        if(moreCount>0) MoreCountBox(moreCount)
    }
}

@Composable
fun ShiftBox(
    shift:Shift
){

    // The marker appears only when the feature is supported, the current org turns on shift
    // confirmation, and is_confirmed is exactly false, so a null does not mark the shift. The !!
    // throws if userData is null on that path.
    val shiftConfirm= if(SupportedFeaturesUtil.supportsShiftConfirm())
        AppDataManager.userData!!.currentOrg.schedule_settings.shift_confirmation && shift.is_confirmed==false
    else false

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardheight.dp)
            .padding(start = 2.dp, top = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(colorForShiftBackground(shift.color)),
        contentAlignment = Alignment.TopStart
    ){
        Column(
            modifier = Modifier
                .padding(start = 2.dp, top = 2.dp, end = 1.dp, bottom = 2.dp)
        ) {
            // All spaces are stripped from the formatted time and it stays on one line, so it fits
            // a narrow cell.
            Text(
                text = removeAllWhiteSpace(
                    DateTimeUtil.formatShiftTime(
                        shift.start_time,
                        shift.end_time,
                        )
                ),
                color = MaterialTheme.colorScheme.onSurface,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall.emphasized()
            )
            // Uses the job site, then the schedule, then an empty string.
            val name= shift.job_site ?: shift.schedule ?: ""
                Text(
                    text = name ,
                    color = MaterialTheme.colorScheme.onSurface,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
        }
        // A full-width overlay aligned TopEnd puts the marker in the card's top-right corner,
        // above the text.
        if(shiftConfirm){
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ){
                ConfirmIndicator(width = 10.dp)
            }
        }
    }
}

@Composable
fun DayNoteBox(){
    // Padding before clip leaves a 2dp gap between stacked cards; padding after background insets
    // the content inside the tinted area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardheight.dp)
            .padding(start = 2.dp, top = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(horizontal = 2.dp),
        contentAlignment = Alignment.Center
    ){
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Icon(
                painter = painterResource(R.drawable.info),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = stringResource(R.string.day_notes),
                color = MaterialTheme.colorScheme.onSurface,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }

    }
}

@Composable
fun MoreCountBox(
    count:Int
){
    // Built the same way as the cards, but shorter, so it fits the space MonthlySchedule sets
    // aside for it.
    Box(
        modifier = Modifier
            .height(moreCountHeight.dp)
            .padding(start = 2.dp, top = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(2.dp),
        contentAlignment = Alignment.Center
    ){
        Text(
            text = "+$count",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelSmall.emphasized()
        )
    }
}

/**
 * Removes only ASCII space characters, not tabs or other whitespace; for example "9:00 AM - 5:00
 * PM" becomes "9:00AM-5:00PM".
 */
fun removeAllWhiteSpace(
    value: String
):String= value.replace(" ","")
