/*
 * Material 3 top app bar for the clock-in screen, combining its title and back button.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun ClockinTopBar() = TopAppBar(title = {
    ClockinTitle()
}, navigationIcon = {
    ClockinBackButton()
})
