/*
 * Renders the name from a nullable ToEmployee as bodyLarge text in the onSurface color.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.zoho.shifts.model.ToEmployee

@Composable
fun EmployeeNameText(toEmployee: ToEmployee?) {
    // A null toEmployee still composes the Text, showing an empty string.
    Text(
        text = toEmployee?.employee ?: "",
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.onSurface,
    )
}
