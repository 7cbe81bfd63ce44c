package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.runtime.Composable

/**
 * A screen's header: the tool bar with the title and the back arrow, which calls onHeaderClick.
 */
@Composable
fun CliqHeader(headerText: String, onHeaderClick: () -> Unit) {
    ToolBar(title = headerText, showDivider = false, onNavigateBack = onHeaderClick)
}
