/*
 * An Action subtype that passes every argument unchanged to Action and adds no fields or behavior
 * of its own.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.ui.geometry.Offset

class SaveAction(
    id: String,
    icon: Int,
    title: String?,
    showAlways: Boolean,
    onClick: (Offset) -> Unit,
) : Action(
    id = id,
    icon = icon,
    title = title,
    showAlways = showAlways,
    onClick = onClick
)
