/*
 * Subclass of Action that forwards id, icon, title, showAlways and click handler to it unchanged.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.ui.geometry.Offset

class SkipAction(
    id: String,
    icon: Int,
    title: String?,
    showAlways: Boolean,
    onClick: (offset: Offset) -> Unit,
) : Action(
    id = id,
    icon = icon,
    title = title,
    showAlways = showAlways,
    onClick = onClick
)
