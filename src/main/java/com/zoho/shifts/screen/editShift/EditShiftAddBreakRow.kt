/*
 * Renders an add-break row whose tap sets showBreakModal to true so the break modal opens, without
 * changing breakIndex.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.AddRowItem

class EditShiftAddBreakRow(
    private val editShiftViewModel: EditShiftViewModel
) {

    @Composable
    operator fun invoke() {

        AddRowItem(
            text = stringResource(id = R.string.add_break),
            onClick = {
                editShiftViewModel.showBreakModal.value = true
            }
        )
    }
}
