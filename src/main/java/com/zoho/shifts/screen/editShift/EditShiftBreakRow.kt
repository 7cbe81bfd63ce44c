/*
 * Shows one of a shift's breaks and allows editing only while its break_id still matches a
 * configured user break. Selecting the row opens the break modal for this index. Dismissing it
 * saves a copy of the shift whose break list is the one returned by onBreakDelete(index).
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.Break
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.editTimeEntry.BreakRowItem

class EditShiftBreakRow(
    private val brk: Break,
    private val editShiftViewModel: EditShiftViewModel,
    private val index: Int,
    private val shift: Shift
) {

    @Composable
    operator fun invoke() {

        // The !! throws if userData is null, so user data must be loaded before this row composes.
        val breaks = AppDataManager.userData!!.user.breaks
        // The break still exists if the user's configured breaks contain its id
        val isBreakExists = breaks.firstOrNull { it.id == brk.break_id } != null

        BreakRowItem(
            breakEditEnable = isBreakExists,
            rest = brk,
            onSelect = {
                editShiftViewModel.showBreakModal.value = true
                editShiftViewModel.breakIndex = index
            },
            onDismiss = {
                editShiftViewModel.updateShift(
                    shift.copy(
                        breaks = editShiftViewModel.onBreakDelete(index)
                    )
                )
            }
        )
    }
}
