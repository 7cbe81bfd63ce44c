/*
 * Shows the drop's reason as a detail row under the localized reason label, passing the value
 * straight to DetailRowItem.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.DropModel

class ReasonDetailRowContent(private val drop: DropModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DetailRowItem(label = stringResource(R.string.reason),
            value = drop.reason)
    }
}
