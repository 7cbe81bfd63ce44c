/*
 * Shows one line stating the user's side of a swap request, chosen by isSent. A sent request names
 * the employee it was sent to, and a received one names the employee it came from.
 */
package com.zoho.shifts.screen.shiftDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.model.SwapModel

@Composable
internal fun SwapRequestStatusText(
    isSent:Boolean,
    item: SwapModel
) {
    val swapRequestStatusMessage =
        if(isSent)
            // A null to_employee becomes an empty name through orEmpty, while the received branch
            // passes employee as it is.
            stringResource(R.string.sent_to_employee,  item.to_employee.orEmpty())
        else
            stringResource(R.string.received_from_employee,  item.employee)
    // Only the bottom padding is non-zero, leaving 4 dp between this line and whatever follows it.
    Text(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
        text = swapRequestStatusMessage,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge,
    )
}
