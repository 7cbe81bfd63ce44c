/*
 * Holds an alert button's title, click handler, colours, modifier and border flag. By default the
 * button is theme-coloured and borderless, with white content and a no-op click.
 */
package com.zoho.shifts.component

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.zoho.shifts.ui.theme.wfmColor

class AlertButtonModel(
    val title: String,
    val onClick: () -> Unit = {},
    val containerColor: Color = wfmColor.theme,
    val contentColor: Color = wfmColor.white,
    val modifier: Modifier = Modifier,
    val bordered: Boolean = false
)
