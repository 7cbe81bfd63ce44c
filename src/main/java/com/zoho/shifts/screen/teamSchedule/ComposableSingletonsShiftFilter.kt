/*
 * Exposes the shift filter's employee picker row lambda as a shared object field that points at
 * employeePickerItemContent.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.runtime.Composable
import com.zoho.shifts.model.Employee

object ComposableSingletonsShiftFilter {

	internal val employeePickerItem: @Composable (Employee, Int, Int, Boolean, (Employee) -> Unit) -> Unit =
		employeePickerItemContent
}
