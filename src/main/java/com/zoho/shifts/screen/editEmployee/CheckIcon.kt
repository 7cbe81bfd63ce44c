/*
 * Draws the check drawable as a 20dp icon that screen readers announce.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

@Composable
fun CheckIcon() {
    val checkIcon = painterResource(R.drawable.check)
    Icon(
        painter = checkIcon,
        contentDescription = "Check",
        modifier = Modifier.size(20.dp)
    )
}
