/*
 * Small building blocks for a top navigation bar: a plain text title, a back arrow icon button,
 * and add and edit actions drawn as small pill buttons with 6 dp horizontal padding. Each button
 * hands its click straight to the caller's callback.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

@Composable
fun NavigationBarTitle(title: String) {
    Text(title)
}

@Composable
fun NavigationBarBackButton(onClick: () -> Unit) {
    // systemGestureExclusion asks the system not to treat touches within the button's bounds as
    // edge-swipe gestures, so taps near the screen edge reach the button.
    IconButton(
        onClick = onClick,
        modifier = Modifier.systemGestureExclusion(),
        content = {
            Icon(Icons.AutoMirrored.Default.ArrowBack, null)
        },
    )
}

@Composable
fun NavigationBarAddButton(onClick: () -> Unit) {
    PillButton(
        icon = painterResource(R.drawable.add),
        onClick = onClick,
        size = PillButtonSize.Small,
        values = PaddingValues(horizontal = 6.dp),
        colors = IconButtonDefaults.filledIconButtonColors(),
    )
}

@Composable
fun NavigationBarEditButton(onClick: () -> Unit) {
    // Unlike the add button, no colors argument is passed, so this button uses PillButton's
    // default colors.
    PillButton(
        icon = painterResource(R.drawable.edit),
        onClick = onClick,
        size = PillButtonSize.Small,
        values = PaddingValues(horizontal = 6.dp),
    )
}
