package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.TimeOffModel

class TimeoffTypeFieldPicker(
    private val timeoff: TimeOffModel,
    private val viewModel: EditTimeoffRequestViewModel
) {

    @Composable
    operator fun invoke() {
        // Enabled only when type options are non-empty, so it stays disabled after an employee
        // change clears them. A null type_id is passed as an empty string.
        WfmPicker(
            stringResource(R.string.timeoff_type),
            getTimeOffTypeValue(
                viewModel.timeoffTypeOptions.value,
                viewModel.timeoff.value.type
            ),
            viewModel.timeoffTypeOptions.value.isNullOrEmpty().not(),
            viewModel.timeoffTypeOptions.value,
            timeoff.type_id ?: "",
            { type ->
                viewModel.updateTimeoff(
                    timeoff.copy(
                        type_id = type.id,
                        type = type.name
                    )
                )
            },
            false,
            viewModel.isloading.value
        )
    }
}
