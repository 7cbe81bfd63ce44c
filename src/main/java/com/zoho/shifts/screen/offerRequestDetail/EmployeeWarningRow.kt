/*
 * Works out a conflict warning from the employee's conflict flag and conflict list, then draws the
 * employee row with that message.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.model.ToEmployee
import com.zoho.shifts.util.RequestsUtil

internal class EmployeeWarningRow(private val toEmployee: ToEmployee) {

    @Composable
    operator fun invoke() {
        val problemMessage = RequestsUtil.getWarningMessage(toEmployee.has_conflict, toEmployee.conflicts)
        EmployeeRow(toEmployee, problemMessage)
    }
}
