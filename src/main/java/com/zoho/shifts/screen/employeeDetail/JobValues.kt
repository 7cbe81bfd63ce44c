package com.zoho.shifts.screen.employeeDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.FlowRowChip
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Schedule

/**
 * An employee's positions as chips; isClearable lets each be removed through onDelete.
 */
@Composable
fun PositionValue(positions: List<Position>?, isClearable: Boolean = false, onDelete: (Position) -> Unit = {}) {
    val list = positions.orEmpty()
    FlowRowChip(list.map { it.name }, isClearable) { onDelete(list[it]) }
}

/**
 * An employee's schedules as chips; isClearable lets each be removed through onDelete.
 */
@Composable
fun ScheduleValue(schedules: List<Schedule>?, isClearable: Boolean = false, onDelete: (Schedule) -> Unit = {}) {
    val list = schedules.orEmpty()
    FlowRowChip(list.map { it.name }, isClearable) { onDelete(list[it]) }
}
