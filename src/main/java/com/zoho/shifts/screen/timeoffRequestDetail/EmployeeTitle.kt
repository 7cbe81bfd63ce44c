/*
 * Wraps a time-off record as a composable function object; invoking it draws the record's employee
 * text in the medium title style and on-surface color.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.zoho.shifts.model.TimeOffModel

internal class EmployeeTitle(private val timeoff: TimeOffModel): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = timeoff.employee,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
