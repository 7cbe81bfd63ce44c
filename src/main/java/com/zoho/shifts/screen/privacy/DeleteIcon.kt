/*
 * Draws the delete drawable as a 24dp icon tinted with the theme's error colour.
 */
package com.zoho.shifts.screen.privacy

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R

@Composable
fun DeleteIcon() {
    // With a null contentDescription, accessibility services skip the icon, so any spoken label
    // has to come from nearby text.
    Icon(
        painter = painterResource(R.drawable.delete),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error,
        modifier = Modifier.size(24.dp)
    )
}
