/*
 * Shows the given employee's comment in a row under the shared comments label.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.ToEmployee

internal class EmployeeCommentRow(
    private val toEmployee: ToEmployee?
) {

    @Composable
    operator fun invoke() {
        DetailRowItem(
            label = stringResource(R.string.comments),
            value = toEmployee?.comment.orEmpty(),
        )
    }
}
