/*
 * An Action that adds a placeholder and a query-change callback, and hands Action an empty click
 * handler.
 */
package com.zoho.cliq.chatclient.ui.compose

class SearchAction(
    id: String,
    icon: Int,
    title: String?,
    showAlways: Boolean,
    val placeholder: String? = null,
    val onQueryChange: (String) -> Unit
) : Action(
    id = id,
    icon = icon,
    title = title,
    showAlways = showAlways,
    onClick = {} // NO-OP
)
