/*
 * Shows a position picker for the shift. Its options come from passing the view model's position
 * list and the shift's schedule_id to getPositionsForSchedule. Choosing a position copies its name
 * and id into the shift and sends that copy to updateShift.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.getPositionsForSchedule

internal class PositionPickerSection(
    private val shift: Shift,
    private val editShiftViewModel: EditShiftViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        WfmPicker(
            title = stringResource(R.string.position),
            value = shift.position.orEmpty(),
            options = getPositionsForSchedule(editShiftViewModel.positionOptions, shift.schedule_id),
            selectedId = shift.position_id.orEmpty(),
            onSelected = { updatePosition(it) },
        )
    }

    /**
     * Sets position and position_id from the same Position and leaves every other shift field as
     * it was.
     */
    private fun updatePosition(value: Position) {
        val id = value.id
        editShiftViewModel.updateShift(
            shift.copy(
                position = value.name,
                position_id = id,
            ),
        )
    }
}
