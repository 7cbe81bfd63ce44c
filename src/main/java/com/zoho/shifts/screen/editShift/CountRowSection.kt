/*
 * Renders the shift's count row. The minus and plus buttons pass the current count to the view
 * model's decrement and increment calls, and typed text is written back through updateShift.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.ValidationUtil

internal class CountRowSection(
    private val shift: Shift,
    private val editShiftViewModel: EditShiftViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CountRowItem(
            count = shift.count,
            onMinus = { editShiftViewModel.countDecrement(shift.count) },
            onAdd = { editShiftViewModel.countIncrement(shift.count) },
            onChange = {
                editShiftViewModel.updateShift(
                    shift.copy(
                        count = ValidationUtil.parseIntOrOld(it, shift.count),
                    ),
                )
            },
        )
    }
}
