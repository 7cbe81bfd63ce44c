/*
 * Draws a non-interactive 24dp radio indicator from one of two drawables, tinted with the theme's
 * primary color when selected and its outline variant otherwise; the parent must handle clicks.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R

@Composable
fun RadioButton(selected: Boolean) {
    val icon = if (selected) R.drawable.radio_on else R.drawable.radio_off
    val tint = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.outlineVariant
    }
    // A null content description marks the icon as decorative for accessibility.
    Icon(painter = painterResource(icon), null, Modifier.size(24.dp), tint)
}
