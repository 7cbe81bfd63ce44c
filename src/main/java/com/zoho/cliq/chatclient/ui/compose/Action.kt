package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.ui.geometry.Offset

/**
 * An item of a toolbar: its id keys it, icon or title shows it, showAlways keeps it out of the
 * overflow menu, and a tap or long press hands over where it was touched.
 */
open class Action(
    val id: String,
    val icon: Int,
    val title: String?,
    val showAlways: Boolean,
    val onClick: (offset: Offset) -> Unit,
    val onLongClick: (offset: Offset) -> Unit = {},
)
