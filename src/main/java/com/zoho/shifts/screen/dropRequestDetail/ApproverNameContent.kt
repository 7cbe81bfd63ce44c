/*
 * Shows the drop's approver name in bodyLarge onSurface text; a null approver renders as empty
 * text.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zoho.shifts.model.DropModel

class ApproverNameContent(private val drop: DropModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = drop.approver ?: "", color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge)
    }
}
