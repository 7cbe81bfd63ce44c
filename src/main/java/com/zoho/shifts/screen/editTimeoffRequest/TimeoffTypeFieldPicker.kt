/*
 * Renders a non-searchable picker for the time-off type. Its options come from timeoffTypeOptions,
 * and choosing one copies the type's id and name into the time-off through updateTimeoff.
 */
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
        WfmPicker(
            title = stringResource(R.string.timeoff_type),
            value = getTimeOffTypeValue(
                viewModel.timeoffTypeOptions.value,
                viewModel.timeoff.value.type
            ),
            isEnabled = viewModel.timeoffTypeOptions.value.isNullOrEmpty().not(),
            options = viewModel.timeoffTypeOptions.value,
            selectedId = timeoff.type_id ?: "",
            onSelected = { type ->
                viewModel.updateTimeoff(
                    timeoff.copy(
                        type_id = type.id,
                        type = type.name
                    )
                )
            },
            showSearch = false,
            isLoading = viewModel.isloading.value
        )
    }
}
