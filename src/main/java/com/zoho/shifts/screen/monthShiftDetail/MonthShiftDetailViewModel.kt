/*
 * Parses a schedule passed in as JSON once, at construction, and exposes it alongside Compose
 * state flags for loading and for showing a day note, plus a date title for the screen.
 */
package com.zoho.shifts.screen.monthShiftDetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.model.MyScheduleModel
import com.zoho.shifts.util.DateTimeUtil

class MonthShiftDetailViewModel(mySchedule: String?) : ViewModel() {

    /**
     * Null when no JSON is given; otherwise it holds whatever MoshiUtil.fromJson returns for that
     * string.
     */
    val myScheduleDetail: MyScheduleModel? = mySchedule?.let {
        MoshiUtil.fromJson(MyScheduleModel::class.java, mySchedule)
    }

    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    val showDayNote: MutableState<Boolean> = mutableStateOf(false)

    var dayNoteToView: DayNote? = null

    // Uses the first shift's start time, or the first day note's date when there are no shifts
    fun getTitle(): String {
        return if (!myScheduleDetail?.shifts.isNullOrEmpty()) {
            DateTimeUtil.formatDate(myScheduleDetail?.shifts?.get(0)?.start_time)
        } else {
            // Reached when shifts are null or empty; day_notes must then hold at least one note,
            // because get(0) throws on an empty list.
            DateTimeUtil.formatDate(DateTimeUtil.localDate(myScheduleDetail?.day_notes?.get(0)?.date))
        }
    }

}
